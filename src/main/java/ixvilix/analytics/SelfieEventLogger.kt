/*
 * Implements SelfieEvents by pairing each callback with a fixed event key, using the same keys and
 * values as DocumentSelectionViewModel.SelfieCaptureEvents, with true marking that a capture
 * occurred.
 */
package ixvilix.analytics

import ixvilix.analytics2.SelfieEvents

class SelfieEventLogger : SelfieEvents {
    override fun onSelfieAutoCaptured() = create("selfie_auto_capture_occurred", true)
    override fun onSelfieManualCaptured() = create("selfie_manual_capture_occurred", true)
    override fun selfieAutoCaptureTime(time: Long) = create("selfie_auto_capture_time", time)
    override fun retrySelfieAttemptCount(count: String) = create("retry_selfie_attempt_count", count)
}
