/*
 * Adds two headers from a BaseClient to any Ktor HeadersBuilder it is invoked on.
 */
package ixvilix.auth

import io.ktor.http.HeadersBuilder
import io.ktor.http.HttpHeaders

class AuthHeadersInitializer(
    private val credentials: BaseClient
) : (HeadersBuilder) -> Unit {

    override fun invoke(headers: HeadersBuilder) {
        headers.append(
            HttpHeaders.Authorization,
            credentials.authorizationHeader()
        )
        // append keeps existing values, so invoking twice on one builder duplicates both headers.
        headers.append("Accept-Version", credentials.clientSecret)
    }
}
