/*
 * Serializable request body that pairs a shortcode with a code challenge and its method, where the
 * fixed serial name sets the type name used in polymorphic encoding.
 */
package ixvilix.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.ixvilix.docv.core.internal.api.APIContract.Auth.Challenge.Request")
data class ChallengeBody(
    val shortcode: String,
    val codeChallenge: String,
    val codeChallengeMethod: ChallengeMethod
) {
    // The method is always S256 and is always written out when encoding.
    constructor(shortcode: String, codeChallenge: String) : this(shortcode, codeChallenge, ChallengeMethod.S256)

    /**
     * Prints as Request, not ChallengeBody, listing all three fields.
     */
    override fun toString(): String =
        "Request(shortcode=$shortcode, codeChallenge=$codeChallenge, codeChallengeMethod=$codeChallengeMethod)"
}
