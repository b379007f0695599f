/*
 * Caps each request at 30 seconds, converted to 30000 milliseconds because HttpTimeoutConfig
 * expects milliseconds.
 */
package ixvilix.auth

import io.ktor.client.plugins.HttpTimeoutConfig
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class HttpTimeoutConfigurer : (HttpTimeoutConfig) -> Unit {

    override fun invoke(configuration: HttpTimeoutConfig) {
        configuration.requestTimeoutMillis = 30.toDuration(DurationUnit.SECONDS).inWholeMilliseconds
    }
}
