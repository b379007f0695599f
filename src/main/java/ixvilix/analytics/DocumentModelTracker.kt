/*
 * Produces document model analytics events under fixed keys. It chooses create for string payloads
 * such as the version and the failure reason, and trackEvent for the boolean failover flag, the
 * Long timings and the detection list.
 */
package ixvilix.analytics

import ixvilix.analytics2.DocumentEvents

internal class DocumentModelTracker : DocumentEvents {
    override fun documentModelVersion(version: String): AnalyticsEvent {
        return create("document_model_version", version)
    }

    override fun modelLoadFailed(reason: String): AnalyticsEvent {
        return create("model_load_failure_occurred", reason)
    }

    override fun autoToManualFailover(): AnalyticsEvent {
        return trackEvent("document_auto_to_manual_failover_occurred", true)
    }

    /**
     * The time is passed through unchanged, and no unit conversion happens here.
     */
    override fun successfulAutoCaptureTime(time: Long): AnalyticsEvent {
        return trackEvent("document_successful_auto_capture_time", time)
    }

    override fun firstRecognitionTime(time: Long): AnalyticsEvent {
        return trackEvent("document_first_recognition_time", time)
    }

    override fun detectionItems(detectionItemList: ArrayList<String>): AnalyticsEvent {
        return trackEvent("model_detection_items_list", detectionItemList)
    }
}
