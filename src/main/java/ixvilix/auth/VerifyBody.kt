package ixvilix.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The client authorization request: the PKCE verifier and the device it comes from. */
@Serializable
@SerialName("com.ixvilix.docv.core.internal.api.APIContract.Auth.Verify.Request")
data class VerifyBody(
    val codeVerifier: String,
    val platform: Platform,
    val model: String,
    val deviceId: String,
    val osVersion: String,
    val clientLanguageCode: String,
)
