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
    /**
     * The key under which a BaseClient puts itself on its client's attributes.
     */
    val credentials = AttributeKey<BaseClient>("SessionCredentials")

    val plugin = createClientPlugin("SessionPlugin") {
        // Read per request: the owner puts itself on its client after building it.
        val owned = client.attributes
        onRequest { request, _ ->
            val owner = owned.getOrNull(credentials)
            // A request that already has Authorization or Accept-Version keeps its own headers;
            // with no owner set, nothing is added.
            if (owner != null && listOf(HttpHeaders.Authorization, "Accept-Version").none(request.headers::contains)) {
                AuthHeadersInitializer(owner)(request.headers)
            }
        }
    }
}
