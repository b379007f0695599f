/*
 * Builds document and selfie capture events as key-value pairs. Flags are sent as "true", the
 * capture method as its enum name and the retry count as the string passed in. Each track* builder
 * holds its key, and the names after it only forward, so an edit to a key reaches every name. The
 * capture method goes through DocumentCaptureEventDefaults.create, which turns the value into text
 * itself.
 */
package ixvilix.analytics2

import ixvilix.analytics.AnalyticsEvent

/**
 * Document capture events: the mode chosen by default, the mode that captured, the screen the
 * verification happened on and the retry count. The track* members build them; the other members
 * are the names the screens' factories give the same events.
 */
interface CaptureEvents {
  /**
   * Every defaulted and occurred flag here is sent as the text "true"; only the key tells them
   * apart.
   */
  fun trackDocumentCaptureDefaulted(): AnalyticsEvent = createEventWithValue("document_auto_capture_defaulted", true)
  fun autoCaptureDefaulted(): AnalyticsEvent = trackDocumentCaptureDefaulted()
  fun onDocumentAutoCaptureDefaulted(): AnalyticsEvent = trackDocumentCaptureDefaulted()
  fun autoCaptureDefaultedEvent(): AnalyticsEvent = trackDocumentCaptureDefaulted()

  fun trackManualCaptureDefaulted(): AnalyticsEvent = createEventWithValue("document_manual_capture_defaulted", true)
  fun manualCaptureDefaulted(): AnalyticsEvent = trackManualCaptureDefaulted()
  fun onDocumentManualCaptureDefaulted(): AnalyticsEvent = trackManualCaptureDefaulted()
  fun manualCaptureDefaultedEvent(): AnalyticsEvent = trackManualCaptureDefaulted()

  /**
   * Example: CaptureMethod.AUTO becomes the pair document_capture_method = "AUTO", as the enum
   * declares no toString of its own.
   */
  fun trackCapture(captureMethod: CaptureMethod): AnalyticsEvent =
    DocumentCaptureEventDefaults.create(this, captureMethod)
  /**
   * Takes a nullable method and calls the builder directly, not through trackCapture; a null
   * method is sent as the text "null", because Kotlin's toString on null gives that.
   */
  fun captureMethod(method: CaptureMethod?): AnalyticsEvent = DocumentCaptureEventDefaults.create(this, method)
  fun onCaptureMethod(captureMethod: CaptureMethod): AnalyticsEvent = trackCapture(captureMethod)
  fun captureEvent(method: CaptureMethod): AnalyticsEvent = trackCapture(method)

  fun trackAutoCaptureOccurred(): AnalyticsEvent = createEventWithValue("document_auto_capture_occurred", true)
  fun autoCaptureOccurred(): AnalyticsEvent = trackAutoCaptureOccurred()
  fun onDocumentAutoCaptureOccurred(): AnalyticsEvent = trackAutoCaptureOccurred()
  fun autoCaptureOccurredEvent(): AnalyticsEvent = trackAutoCaptureOccurred()

  fun trackManualCaptureOccurred(): AnalyticsEvent = createEventWithValue("document_manual_capture_occurred", true)
  fun manualCaptureOccurred(): AnalyticsEvent = trackManualCaptureOccurred()
  fun onDocumentManualCaptureOccurred(): AnalyticsEvent = trackManualCaptureOccurred()
  fun manualCaptureOccurredEvent(): AnalyticsEvent = trackManualCaptureOccurred()

  fun trackCaptureFrontScreenVerification(): AnalyticsEvent =
    createEventWithValue("verification_occurred_on_document_capture_front_screen", true)
  fun frontScreenVerification(): AnalyticsEvent = trackCaptureFrontScreenVerification()
  fun onVerificationOnDocumentFront(): AnalyticsEvent = trackCaptureFrontScreenVerification()
  fun frontScreenVerificationEvent(): AnalyticsEvent = trackCaptureFrontScreenVerification()

  fun trackSelfieScreenVerification(): AnalyticsEvent =
    createEventWithValue("verification_occurred_on_selfie_capture_screen", true)
  fun selfieScreenVerification(): AnalyticsEvent = trackSelfieScreenVerification()
  fun onVerificationOnSelfieScreen(): AnalyticsEvent = trackSelfieScreenVerification()
  fun selfieScreenVerificationEvent(): AnalyticsEvent = trackSelfieScreenVerification()

  /**
   * The count is taken as text and sent unchanged, so the caller formats it: "2" is sent as "2".
   */
  fun trackRetryCaptureAttemptCount(count: String): AnalyticsEvent = createEvent("retry_capture_attempt_count", count)
  fun retryCaptureAttemptCount(count: String): AnalyticsEvent = trackRetryCaptureAttemptCount(count)
  fun onRetryCaptureAttemptCount(count: String): AnalyticsEvent = trackRetryCaptureAttemptCount(count)
  fun retryCaptureAttemptEvent(count: String): AnalyticsEvent = trackRetryCaptureAttemptCount(count)

  fun createEvent(key: String, value: String): AnalyticsEvent = DocumentCaptureEventDefaults.createEvent(key, value)

  object DocumentCaptureEventDefaults : EventDefaults() {
    // Resolves to EventDefaults' three-argument createEventWithValue, which sends value.toString()
    // under the key.
    fun create(owner: CaptureEvents, method: CaptureMethod?): AnalyticsEvent =
      createEventWithValue(owner, "document_capture_method", method)
  }
}
