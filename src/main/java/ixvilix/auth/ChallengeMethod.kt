package ixvilix.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The PKCE code challenge method; only S256 (base64url of the SHA-256 of the verifier) is sent. */
@Serializable
@SerialName("com.ixvilix.docv.core.internal.api.APIContract.Auth.ChallengeMethod")
enum class ChallengeMethod {
    /**
     * The constant name is the value sent on the wire.
     */
    S256,
}
