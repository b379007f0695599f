package ixvilix.auth

import kotlinx.serialization.json.Json

/** The SDK's one JSON setting for API bodies and tokens. */
object JsonHolder {
    val json = Json {
        // Fields the SDK does not know are skipped instead of failing decoding.
        ignoreUnknownKeys = true
        // Defaults are written too, e.g. a captureDelay of 0 is still encoded.
        encodeDefaults = true
    }
}
