/*
 * Serializable JWT header holding a key id and a signing algorithm, both required strings.
 */
package ixvilix.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.ixvilix.docv.core.internal.api.IxvilixJwtHeader")
data class IxvilixJwtHeader(
    val kid: String,
    val alg: String
)
