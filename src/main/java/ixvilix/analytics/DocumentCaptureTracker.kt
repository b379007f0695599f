/*
 * Produces document capture analytics events, each method pairing a fixed event key with a value.
 * Occurrence and defaulting events carry true through trackEvent.
 */
package ixvilix.analytics

import ixvilix.analytics2.CaptureEvents

/**
 * Document capture event tracker.
 */
internal class DocumentCaptureTracker : CaptureEvents {
    override fun autoCaptureDefaulted() = trackEvent("document_auto_capture_defaulted", true)

    override fun manualCaptureDefaulted() = trackEvent("document_manual_capture_defaulted", true)

    override fun autoCaptureOccurred() = trackEvent("document_auto_capture_occurred", true)

    override fun manualCaptureOccurred() = trackEvent("document_manual_capture_occurred", true)

    override fun verificationOnDocumentFront() =
        trackEvent("verification_occurred_on_document_capture_front_screen", true)

    override fun verificationOnSelfieScreen() =
        trackEvent("verification_occurred_on_selfie_capture_screen", true)

    /**
     * The retry count already arrives as a string, so it goes through create instead of trackEvent
     * like the other events.
     */
    override fun retryCaptureAttemptCount(count: String) = create("retry_capture_attempt_count", count)
}
