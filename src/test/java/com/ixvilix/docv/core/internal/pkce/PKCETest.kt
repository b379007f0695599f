/*
 * Checks that PKCE keeps one code verifier per scope object and that codeChallenge returns the
 * SHA-256 of that verifier in unpadded URL-safe Base64.
 */
package com.ixvilix.docv.core.internal.pkce

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.security.MessageDigest
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class PKCETest {

    @Test
    fun challengeIsS256OfTheVerifierKeptForItsScope() {
        val pkce = PKCE()
        val scope = Any()
        // The challenge is taken first, so the verifier read next is the one it was built from.
        val first = pkce.codeChallenge(scope)
        val verifier = pkce.codeVerifier(scope)
        val s256 = Base64.getUrlEncoder().withoutPadding()
            .encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))
        assertEquals(s256, first)
        assertEquals(43, verifier.length)
        // Unpadded URL-safe Base64 and the verifier must both use only letters, digits, '-' and
        // '_'.
        assert(verifier.all { it.isLetterOrDigit() || it == '-' || it == '_' })
        // A new challenge replaces the scope's verifier; another scope keeps its own pair.
        pkce.codeChallenge(scope)
        val second = pkce.codeVerifier(scope)
        assertNotEquals(verifier, second)
        pkce.codeChallenge(Any())
        // The scope's verifier is still the second one, after another scope's challenge.
        assertEquals(second, pkce.codeVerifier(scope))
    }
}
