/*
 * Builds selfie capture events as key-value pairs: the two capture flags as "true", the auto
 * capture time as the Long's decimal text, and the retry count as the string given. Each track*
 * builder holds its key, and the names after it only forward.
 */
package ixvilix.analytics2

import ixvilix.analytics.AnalyticsEvent

/**
 * Selfie capture events. The track* members build them; the other members are the names the
 * screens' factories give the same events.
 */
interface SelfieEvents {
  fun trackSelfieAutoCapture(): AnalyticsEvent = createEventWithValue("selfie_auto_capture_occurred", true)
  fun selfieAutoCaptured(): AnalyticsEvent = trackSelfieAutoCapture()
  fun onSelfieAutoCaptured(): AnalyticsEvent = trackSelfieAutoCapture()
  fun selfieAutoCaptureEvent(): AnalyticsEvent = trackSelfieAutoCapture()

  fun trackSelfieManualCapture(): AnalyticsEvent = createEventWithValue("selfie_manual_capture_occurred", true)
  fun selfieManualCaptured(): AnalyticsEvent = trackSelfieManualCapture()
  fun onSelfieManualCaptured(): AnalyticsEvent = trackSelfieManualCapture()
  fun selfieManualCaptureEvent(): AnalyticsEvent = trackSelfieManualCapture()

  /**
   * Example: 2300 becomes selfie_auto_capture_time = "2300"; the value carries no unit.
   */
  fun trackSelfieAutoCaptureTime(time: Long): AnalyticsEvent = createEventWithValue("selfie_auto_capture_time", time)
  fun selfieAutoCaptureTime(time: Long): AnalyticsEvent = trackSelfieAutoCaptureTime(time)
  fun selfieAutoCaptureTimeEvent(time: Long): AnalyticsEvent = trackSelfieAutoCaptureTime(time)

  /**
   * The count arrives as text and is not parsed, so a caller passing "3" sends "3", and a
   * non-number is sent as given.
   */
  fun trackRetrySelfieAttemptCount(count: String): AnalyticsEvent = createEvent("retry_selfie_attempt_count", count)
  fun selfieRetryAttemptCount(count: String): AnalyticsEvent = trackRetrySelfieAttemptCount(count)
  fun retrySelfieAttemptCount(count: String): AnalyticsEvent = trackRetrySelfieAttemptCount(count)
  fun retrySelfieAttemptEvent(count: String): AnalyticsEvent = trackRetrySelfieAttemptCount(count)

  fun createEvent(key: String, value: String): AnalyticsEvent = SelfieEventDefaults.createEvent(key, value)

  object SelfieEventDefaults : EventDefaults()
}
