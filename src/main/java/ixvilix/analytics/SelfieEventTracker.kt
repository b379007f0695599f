/*
 * Builds selfie capture analytics events. Capture occurrences carry true and the auto-capture time
 * carries its Long, both via trackEvent, while the string retry count is paired through create.
 */
package ixvilix.analytics

import ixvilix.analytics2.SelfieEvents

/**
 * Selfie capture event tracker.
 */
internal class SelfieEventTracker : SelfieEvents {
    override fun selfieAutoCaptured() = trackEvent("selfie_auto_capture_occurred", true)

    override fun selfieManualCaptured() = trackEvent("selfie_manual_capture_occurred", true)

    override fun selfieAutoCaptureTime(time: Long) = trackEvent("selfie_auto_capture_time", time)

    override fun retrySelfieAttemptCount(count: String) = create("retry_selfie_attempt_count", count)
}
