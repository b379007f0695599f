package ixvilix.analytics

import ixvilix.analytics2.CameraPermissionEvents

/**
 * Camera permission events for the camera permission screen.
 *
 * Covers enable_camera_permission_screen_button_action and
 * unable_to_continue_camera_permission_screen.
 */
internal class CameraPermissionTracker : CameraPermissionEvents {
    /**
     * The chosen action is the event value, so one key covers every button choice.
     */
    override fun permissionScreenButtonAction(action: CameraPermissionAction) =
        trackEvent("enable_camera_permission_screen_button_action", action)

    /**
     * Always reports GoToSettings as the value, whatever the user did before.
     */
    override fun unableToContinue() =
        trackEvent("unable_to_continue_camera_permission_screen", CameraPermissionAction.GoToSettings)
}
