package com.ixvilix.docv.core.internal.pkce

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.WeakHashMap

/**
 * RFC 7636 with the S256 method: the verifier is 32 random bytes in base64url (43 characters), the
 * challenge is base64url(SHA-256(ASCII(verifier))), both without padding.
 */
class PKCE : IPKCE {
    private val random = SecureRandom()
    /**
     * Weak keys let a verifier go once its scope is no longer referenced. A new challenge for the
     * same scope replaces the earlier verifier.
     */
    private val verifiers = WeakHashMap<Any, String>()

    override fun codeChallenge(scope: Any): String {
        val verifier = encode(ByteArray(32).also(random::nextBytes))
        synchronized(verifiers) { verifiers[scope] = verifier }
        // The digest is taken over the verifier's ASCII text, not over the 32 random bytes.
        return encode(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray(Charsets.US_ASCII)))
    }

    override fun codeVerifier(scope: Any): String =
        synchronized(verifiers) { verifiers[scope] } ?: error("No code challenge was made for $scope")

    private fun encode(bytes: ByteArray): String =
        Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
}
