/*
 * Builds the camera permission screen's events as key-value pairs, with the action or GoToSettings
 * sent as its toString text; every other member forwards to a track* builder, so changing a key
 * there changes it for every name.
 */
package ixvilix.analytics2

import ixvilix.analytics.AnalyticsEvent
import ixvilix.analytics.CameraPermissionAction

/**
 * Camera permission screen events. The track* members build them; the other members are the names
 * the screens' factories give the same events.
 */
interface CameraPermissionEvents {
  fun trackCameraPermissionButtonAction(action: CameraPermissionAction): AnalyticsEvent =
    createEventWithValue("enable_camera_permission_screen_button_action", action)
  fun cameraPermissionActionSelected(action: CameraPermissionAction): AnalyticsEvent =
    trackCameraPermissionButtonAction(action)
  fun onCameraPermissionAction(action: CameraPermissionAction): AnalyticsEvent = trackCameraPermissionButtonAction(action)

  /**
   * The value is always GoToSettings, since this event takes no argument to carry the user's
   * choice.
   */
  fun trackCameraPermissionUnableToContinue(): AnalyticsEvent =
    createEventWithValue("unable_to_continue_camera_permission_screen", CameraPermissionAction.GoToSettings)
  fun unableToContinue(): AnalyticsEvent = trackCameraPermissionUnableToContinue()
  fun onUnableToContinue(): AnalyticsEvent = trackCameraPermissionUnableToContinue()

  fun createEvent(key: String, value: String): AnalyticsEvent = CameraPermissionEventDefaults.createEvent(key, value)

  object CameraPermissionEventDefaults : EventDefaults()
}
