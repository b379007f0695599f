/*
 * Builds selfie capture analytics events: true-valued flags for auto and manual capture, a Long
 * capture time and a retry count.
 */
package ixvilix.analytics2

import ixvilix.analytics.AnalyticsEvent

internal class SelfieEventsImpl : SelfieEvents {
  override fun trackSelfieAutoCapture(): AnalyticsEvent =
    createEventWithValue("selfie_auto_capture_occurred", true)

  override fun trackSelfieManualCapture(): AnalyticsEvent =
    createEventWithValue("selfie_manual_capture_occurred", true)

  override fun trackSelfieAutoCaptureTime(time: Long): AnalyticsEvent =
    createEventWithValue("selfie_auto_capture_time", time)

  /**
   * The count is a String and uses createEvent, the same as trackRetryCaptureAttemptCount.
   */
  override fun trackRetrySelfieAttemptCount(count: String): AnalyticsEvent =
    createEvent("retry_selfie_attempt_count", count)
}
