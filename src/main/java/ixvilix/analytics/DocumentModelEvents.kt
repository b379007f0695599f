/*
 * Produces document model analytics events under fixed keys. The model version and the
 * load-failure reason are string values sent through create, while the failover flag, the two
 * timings and the detection list are sent through trackEvent.
 */
package ixvilix.analytics

import ixvilix.analytics2.DocumentEvents

/**
 * Document model event tracker.
 *
 * Handles: document_model_version, model_load_failure_occurred,
 * document_auto_to_manual_failover_occurred,
 * document_successful_auto_capture_time, document_first_recognition_time,
 * model_detection_items_list.
 */
internal class DocumentModelEvents : DocumentEvents {
    override fun documentModelVersion(version: String) =
        create("document_model_version", version)

    override fun modelLoadFailed(reason: String) =
        create("model_load_failure_occurred", reason)

    override fun autoToManualFailover() =
        trackEvent("document_auto_to_manual_failover_occurred", true)

    override fun successfulAutoCaptureTime(time: Long) =
        trackEvent("document_successful_auto_capture_time", time)

    override fun firstRecognitionTime(time: Long) =
        trackEvent("document_first_recognition_time", time)

    /**
     * The whole list is passed as one value, so a single event carries every entry in it.
     */
    override fun detectionItems(detectionItemList: ArrayList<String>) =
        trackEvent("model_detection_items_list", detectionItemList)
}
