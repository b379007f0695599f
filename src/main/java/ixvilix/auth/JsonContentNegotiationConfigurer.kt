/*
 * Registers the shared JsonHolder.json for bodies, so they parse with the same settings BaseClient
 * exposes.
 */
package ixvilix.auth

import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.serialization.kotlinx.json.json

internal class JsonContentNegotiationConfigurer : (ContentNegotiationConfig) -> Unit {

    override fun invoke(config: ContentNegotiationConfig) {
        config.json(JsonHolder.json)
    }
}
