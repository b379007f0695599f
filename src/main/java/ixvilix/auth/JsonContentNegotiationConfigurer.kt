package ixvilix.auth

import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json

internal class JsonContentNegotiationConfigurer : (ContentNegotiation.Config) -> Unit {

    override fun invoke(config: ContentNegotiation.Config) {
        // Uses the shared JsonHolder instance, so its settings govern request and response bodies.
        config.json(JsonHolder.json)
    }
}
