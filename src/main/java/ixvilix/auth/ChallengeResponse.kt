/*
 * Decoded reply to an auth challenge, carrying only an authorization code.
 */
package ixvilix.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.ixvilix.docv.core.internal.api.APIContract.Auth.Challenge.Response")
data class ChallengeResponse(
    val authorizationCode: String,
)
