package ixvilix.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The tokens of an authorized session; the access token is a JWT carrying the transaction id. */
@Serializable
@SerialName("com.ixvilix.docv.core.internal.api.APIContract.Auth.Verify.Response")
data class VerifyResponse(
    val accessToken: String,
    val refreshToken: String,
)
