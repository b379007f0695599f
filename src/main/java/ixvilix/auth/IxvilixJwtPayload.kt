/*
 * Decoded JWT claims. When type or webhook is absent it defaults to an empty string, and
 * IS_FROM_DESKTOP defaults to false. The remaining claims are required.
 */
package ixvilix.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.ixvilix.docv.core.internal.api.IxvilixJwtPayload")
data class IxvilixJwtPayload(
    val sub: String,
    val aud: String,
    val use: String,
    val iss: String,
    val source: String,
    val exp: Long,
    val type: String? = "",
    val iat: Long,
    val webhook: String? = "",
    @SerialName("transaction_id")
    val transactionId: String,
    @SerialName("IS_FROM_DESKTOP")
    val isFromDesktop: Boolean? = false
)
