package com.ixvilix.docv.core.internal.pkce

/**
 * Proof Key for Code Exchange (RFC 7636): a verifier and its challenge, kept per scope so that the
 * verifier sent later pairs with the challenge sent before from the same scope.
 */
interface IPKCE {
    /** Makes a new verifier for [scope] and returns its challenge. */
    fun codeChallenge(scope: Any): String

    /** The verifier of the last challenge made for [scope]. */
    fun codeVerifier(scope: Any): String
}
