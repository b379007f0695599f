package ixvilix.auth

import io.ktor.client.plugins.HttpTimeout
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class HttpTimeoutConfigurer : (HttpTimeout.HttpTimeoutCapabilityConfiguration) -> Unit {

    override fun invoke(configuration: HttpTimeout.HttpTimeoutCapabilityConfiguration) {
        // 30 seconds becomes 30000 ms, which bounds the whole request, including connect.
        configuration.requestTimeoutMillis = 30.toDuration(DurationUnit.SECONDS).inWholeMilliseconds
    }
}
