/*
 * Builds submission analytics events: a loading-time event carrying the given Long, and an
 * occurrence event whose value is always true.
 */
package ixvilix.analytics

import ixvilix.analytics2.SubmissionEvents

class SubmissionEventFactory : SubmissionEvents {
    override fun buildSubmissionLoadingTime(time: Long): AnalyticsEvent {
        return buildEvent("submission_loading_time", time)
    }

    override fun buildSubmissionLoadingOccurred(): AnalyticsEvent {
        return buildEvent("submission_loading_occurred", true)
    }
}
