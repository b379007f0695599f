package ixvilix.auth

import com.ixvilix.docv.core.internal.patterns.railway.Either

/** Authorizes a session from a short code: the PKCE challenge, then the client verification. */
interface AuthRepository {
    /**
     * The Either holds either the challenge or the Error.
     */
    suspend fun requestChallenge(shortCode: String): Either<ChallengeResponse, Error>

    /**
     * The Either holds either the verify response or the Error.
     */
    suspend fun verify(authorizationCode: String): Either<VerifyResponse, Error>
}
