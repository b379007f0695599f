/*
 * Serializable request wrapping a string-to-string metadata map.
 */
package ixvilix.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.ixvilix.docv.core.internal.api.APIContract.Step.Metadata.Request")
public data class MetadataRequest(val metadata: Map<String, String>) {
    /**
     * Printed as Request, not MetadataRequest, followed by the map.
     */
    override fun toString(): String = "Request(metadata=$metadata)"
}
