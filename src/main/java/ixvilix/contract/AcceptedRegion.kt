/*
 * Serializable region entry: a country code with its list of accepted jurisdictions.
 */
package ixvilix.contract

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.ixvilix.docv.core.internal.api.contracts.CustomerConfigContract.AcceptedDocumentRegion")
data class AcceptedRegion(
    val countryCode: String,
    val jurisdictions: List<String>
) {
    /**
     * An empty companion can still host extension members.
     */
    companion object
}
