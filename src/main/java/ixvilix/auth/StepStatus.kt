package ixvilix.auth

import kotlinx.serialization.Serializable

/** A step's status, as the API records it. */
@Serializable
enum class StepStatus {
    /**
     * Serialized by name; the constant names must match what the API records.
     */
    NOT_STARTED,
    STARTED,
    COMPLETED,
    CANCELED,
}
