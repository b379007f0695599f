package ixvilix.session

import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.http.HttpHeaders
import io.ktor.util.AttributeKey
import ixvilix.auth.AuthHeadersInitializer
import ixvilix.auth.BaseClient

/**
 * Adds the session's auth headers (AuthHeadersInitializer) to every request of a BaseClient's
 * client, except to one that carries its own, as the auth calls do.
 */
object SessionPlugin {
    val credentials = AttributeKey<BaseClient>("SessionCredentials")

    val plugin = createClientPlugin("SessionPlugin") {
        onRequest { request, _ ->
            val owner = client.attributes.getOrNull(credentials)
            if (owner != null && listOf(HttpHeaders.Authorization, "Accept-Version").none(request.headers::contains)) {
                AuthHeadersInitializer(owner)(request.headers)
            }
        }
    }
}
