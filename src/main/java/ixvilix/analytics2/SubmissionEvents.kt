/*
 * Builds two submission events: the loading time as the Long's decimal text, and a flag sent as
 * "true"; onSubmissionLoading forwards to the flag builder.
 */
package ixvilix.analytics2

import ixvilix.analytics.AnalyticsEvent

/**
 * Submission events: how long the submission loaded, and that it loaded.
 */
interface SubmissionEvents {
  fun submissionLoadingTime(time: Long): AnalyticsEvent = createEventWithValue("submission_loading_time", time)

  fun submissionLoadingOccurred(): AnalyticsEvent = createEventWithValue("submission_loading_occurred", true)
  fun onSubmissionLoading(): AnalyticsEvent = submissionLoadingOccurred()

  fun createEvent(key: String, value: String): AnalyticsEvent = SubmissionEventDefaults.createEvent(key, value)

  object SubmissionEventDefaults : EventDefaults()
}
