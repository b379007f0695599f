/*
 * Builds analytics events for document and selfie capture, mostly flag events whose value is
 * always true, so the event type alone says what happened. The class keeps no state, so its
 * methods can be called in any order.
 */
package ixvilix.analytics2

import ixvilix.analytics.AnalyticsEvent

internal class CaptureEventsImpl : CaptureEvents {
  override fun trackDocumentCaptureDefaulted(): AnalyticsEvent =
    createEventWithValue(
      "document_auto_capture_defaulted",
      true
    )

  override fun trackManualCaptureDefaulted(): AnalyticsEvent =
    createEventWithValue(
      "document_manual_capture_defaulted",
      true
    )

  /**
   * Adds nothing of its own: it runs the default body that the CaptureEvents interface supplies.
   */
  override fun trackCapture(captureMethod: CaptureMethod): AnalyticsEvent =
    super.trackCapture(captureMethod)

  override fun trackAutoCaptureOccurred(): AnalyticsEvent =
    createEventWithValue(
      "document_auto_capture_occurred",
      true
    )

  override fun trackManualCaptureOccurred(): AnalyticsEvent =
    createEventWithValue("document_manual_capture_occurred", true)

  override fun trackCaptureFrontScreenVerification(): AnalyticsEvent =
    createEventWithValue(
      "verification_occurred_on_document_capture_front_screen",
      true
    )

  override fun trackSelfieScreenVerification(): AnalyticsEvent =
    createEventWithValue(
      "verification_occurred_on_selfie_capture_screen",
      true
    )

  /**
   * The count arrives as a String and goes through createEvent rather than createEventWithValue,
   * unlike the boolean flags above.
   */
  override fun trackRetryCaptureAttemptCount(count: String): AnalyticsEvent =
    createEvent("retry_capture_attempt_count", count)
}
