package ixvilix.auth

import kotlinx.serialization.Serializable

/** The client platform sent when a session is authorized. */
@Serializable
enum class Platform {
    /**
     * Serialized by name, so renaming a constant changes what the API receives.
     */
    APPLE,
    GOOGLE,
    WEB,
}
