package ixvilix.auth

import io.ktor.http.HeadersBuilder
import io.ktor.http.HttpHeaders

class AuthHeadersInitializer(
    private val credentials: BaseClient
) : (HeadersBuilder) -> Unit {

    /**
     * Uses append, so applying this twice to one builder sends each header twice.
     */
    override fun invoke(httpClientAuthHeaders: HeadersBuilder) {
        httpClientAuthHeaders.append(
            HttpHeaders.Authorization,
            credentials.authorizationHeader()
        )
        httpClientAuthHeaders.append("Accept-Version", credentials.clientSecret)
    }
}
