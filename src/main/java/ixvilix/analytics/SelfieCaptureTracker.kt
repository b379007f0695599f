/*
 * Produces selfie capture analytics events. Auto and manual captures are flagged true, the
 * auto-capture time is sent as a Long through trackEvent, and the retry count, already a string,
 * goes through create.
 */
package ixvilix.analytics

import ixvilix.analytics2.SelfieEvents

/**
 * Selfie capture event tracker.
 */
internal class SelfieCaptureTracker : SelfieEvents {
    override fun selfieAutoCaptured() = trackEvent("selfie_auto_capture_occurred", true)

    override fun selfieManualCaptured() = trackEvent("selfie_manual_capture_occurred", true)

    override fun selfieAutoCaptureTime(time: Long) = trackEvent("selfie_auto_capture_time", time)

    override fun retrySelfieAttemptCount(count: String) = create("retry_selfie_attempt_count", count)
}
