/*
 * Configures every client built by BaseClient with a request timeout, JSON content negotiation
 * using the shared Json, and the session plugin.
 */
package ixvilix.auth

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import ixvilix.session.SessionPlugin

internal object HttpClientConfigurer : (HttpClientConfig<*>) -> Unit {

    override fun invoke(config: HttpClientConfig<*>) {
        config.install(HttpTimeout, HttpTimeoutConfigurer())
        config.install(ContentNegotiation, JsonContentNegotiationConfigurer())
        // The session plugin finds its owning client through the client attributes, which
        // BaseClient fills in right after construction.
        config.install(SessionPlugin.plugin)
    }
}
