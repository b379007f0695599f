/*
 * Reports submission loading, sending its duration as a Long and a true flag once loading occurs.
 */
package ixvilix.analytics

import ixvilix.analytics2.SubmissionEvents

/**
 * Submission event tracker.
 */
internal class SubmissionTracker : SubmissionEvents {
    override fun loadingTime(time: Long) = trackEvent("submission_loading_time", time)

    override fun loadingOccurred() = trackEvent("submission_loading_occurred", true)
}
