/*
 * Maps camera permission screen actions to analytics events, each built by createEventWithValue
 * under a fixed event type, and keeps no state.
 */
package ixvilix.analytics2

import ixvilix.analytics.AnalyticsEvent
import ixvilix.analytics.CameraPermissionAction

internal class CameraPermissionEventsImpl : CameraPermissionEvents {
  override fun trackCameraPermissionButtonAction(action: CameraPermissionAction): AnalyticsEvent =
    createEventWithValue(
      eventType = "enable_camera_permission_screen_button_action",
      value = action
    )

  /**
   * Takes no input and always sends GoToSettings as the value, so only the event type separates it
   * from the button action event.
   */
  override fun trackCameraPermissionUnableToContinue(): AnalyticsEvent =
    createEventWithValue(
      eventType = "unable_to_continue_camera_permission_screen",
      value = CameraPermissionAction.GoToSettings
    )
}
