/*
 * Runs a two-step PKCE sign-in against the service at baseUrl. requestChallenge sends a short code
 * with a code challenge to /shortcode, and verify then sends the matching code verifier, the
 * authorization code and device details to /authorize/client. Both wrap their request in
 * runWithRetry from BaseClient and return an Either of the decoded response or an Error. Because
 * challenge and verifier are both keyed on this instance, verify needs requestChallenge to have
 * run first on the same AuthApi.
 */
package ixvilix.auth

import android.os.Build
import com.ixvilix.docv.core.internal.patterns.railway.Either
import com.ixvilix.docv.core.internal.pkce.IPKCE
import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.util.toUpperCasePreservingASCIIRules
import kotlinx.serialization.decodeFromString
import ixvilix.di.ServiceLocator
import ixvilix.locale.getLanguage
import ixvilix.locale.toLcid
import ixvilix.log.DeviceInfo
import ixvilix.log.Logger

internal class AuthApi : BaseClient(), AuthRepository {
    private val logger: Logger by ServiceLocator.inject()
    private val pkce: IPKCE by ServiceLocator.inject()

    override suspend fun requestChallenge(shortCode: String): Either<ChallengeResponse, Error> =
        runWithRetry {
            logger.debug { "Request Auth Challenge" }
            // The challenge and the verifier are both keyed on this AuthApi instance, so the
            // verifier read in verify must come from the same pkce instance that produced this
            // challenge.
            val codeChallenge = pkce.codeChallenge(this)
            logger.debug { "Body: ${ChallengeBody(shortCode, codeChallenge)}" }
            val response = client.post("$baseUrl/shortcode") {
                // The challenge call fixes the version header at "2.0", while verify takes it from
                // apiVersion.
                headers { append("Accept-Version", "2.0") }
                contentType(ContentType.Application.Json)
                setBody(ChallengeBody(shortCode, codeChallenge))
            }
            logger.info { "Auth Challenge result: $response" }
            // Only status 200 counts as success; any other code, including other 2xx codes, goes
            // to the error branch.
            if (response.status == HttpStatusCode.OK) {
                val data = response.body<String>()
                // The body is read as raw text and then decoded with the shared json instance, so
                // a malformed payload throws from decodeFromString.
                json.decodeFromString<ChallengeResponse>(data)
            } else {
                val data = response.body<String>()
                logger.error { "Auth Challenge Error: $data" }
                // The thrown Error carries only the numeric status as its message, for example
                // "401"; the response body is only logged.
                throw Error(response.status.value.toString())
            }
        }

    override suspend fun verify(authorizationCode: String): Either<VerifyResponse, Error> =
        runWithRetry {
            logger.debug { "Request Auth Verify" }
            val codeVerifier = pkce.codeVerifier(this)
            val response = client.post("$baseUrl/authorize/client") {
                headers {
                    // The authorization code from the challenge step is sent as the bearer token.
                    append(HttpHeaders.Authorization, "Bearer $authorizationCode")
                    append("Accept-Version", apiVersion)
                }
                contentType(ContentType.Application.Json)
                // If Build.MODEL or Build.VERSION.RELEASE is null, the fixed placeholders are sent
                // instead. The language goes as its LCID number in string form.
                setBody(
                    VerifyBody(
                        codeVerifier = codeVerifier,
                        platform = when ("GOOGLE".toUpperCasePreservingASCIIRules()) {
                            "APPLE" -> Platform.APPLE
                            "GOOGLE" -> Platform.GOOGLE
                            else -> Platform.WEB
                        },
                        model = Build.MODEL ?: "Android Model",
                        deviceId = DeviceInfo.getId(),
                        osVersion = Build.VERSION.RELEASE ?: "0",
                        clientLanguageCode = toLcid(getLanguage()).toString()
                    )
                )
            }
            logger.info { "Auth Verify result: $response" }
            // This follows the same rule as requestChallenge: anything other than 200 is logged
            // and thrown as an Error holding the status code.
            if (response.status == HttpStatusCode.OK) {
                val data = response.body<String>()
                json.decodeFromString<VerifyResponse>(data)
            } else {
                val data = response.body<String>()
                logger.error { "Auth Verify Error: $data" }
                throw Error(response.status.value.toString())
            }
        }
}
