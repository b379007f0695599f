package ixvilix.analytics

/**
 * The action chosen on the camera permission screen, sent as an event value.
 */
enum class CameraPermissionAction {
    /**
     * Sent through toString as the constant's name, so renaming it changes the reported value.
     */
    GoToSettings
}
