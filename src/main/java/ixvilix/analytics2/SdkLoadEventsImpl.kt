/*
 * Builds analytics events for SDK loading and its load times, and keeps no state.
 */
package ixvilix.analytics2

import ixvilix.analytics.AnalyticsEvent

internal class SdkLoadEventsImpl : SdkLoadEvents {
  override fun trackSdkLoad(): AnalyticsEvent =
    super.trackSdkLoad()

  override fun trackInitialSdkLoadTime(time: Long): AnalyticsEvent =
    createEventWithValue("initial_sdk_load_time", time)

  override fun trackInitialDesktopToMobileLoadTime(time: Long): AnalyticsEvent =
    createEventWithValue(
      "initial_desktop_to_mobile_load_time",
      time
    )

  /**
   * The URL itself becomes the event type, so each distinct URL yields its own event type.
   */
  override fun trackLoadTime(url: String, time: Long): AnalyticsEvent =
    createEventWithValue(url, time)
}
