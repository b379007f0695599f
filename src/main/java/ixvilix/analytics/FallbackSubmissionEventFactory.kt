/*
 * Produces submission analytics events. The loading time goes straight to the defaults helper as a
 * Long. The loading-occurred flag, always true, goes through this class's generic
 * createEventWithValue, which forwards itself together with key and value.
 */
package ixvilix.analytics

import ixvilix.analytics2.SubmissionEvents

class FallbackSubmissionEventFactory : SubmissionEvents {
    override fun submissionLoadingTime(time: Long) =
        SubmissionEvents.SubmissionEventDefaults.createEventWithValue(
            this,
            "submission_loading_time", time
        )


    override fun submissionLoadingOccurred() =
        createEventWithValue("submission_loading_occurred", true)


    override fun createEvent(key: String, value: String) =
        SubmissionEvents.SubmissionEventDefaults.createEvent(key, value)


    fun <T> createEventWithValue(key: String, value: T) =
        SubmissionEvents.SubmissionEventDefaults.createEventWithValue(this, key, value)
}
