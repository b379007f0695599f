/*
 * Maps document-capture milestones to analytics events under fixed snake_case keys. String
 * payloads such as the model version or load-failure reason go through createEvent. Boolean, Long
 * and list payloads go through the defaults' createEventWithValue, which also receives this
 * factory.
 */
package ixvilix.analytics

import ixvilix.analytics2.DocumentEvents

class FallbackDocumentEventFactory : DocumentEvents {
    override fun documentModelVersion(version: String) =
        createEvent("document_model_version", version)


    override fun modelLoadFailure(reason: String) =
        createEvent("model_load_failure_occurred", reason)


    /**
     * Takes no argument, so the recorded value is always true.
     */
    override fun documentAutoToManualFailover() =
        DocumentEvents.DocumentEventDefaults.createEventWithValue(
            this,
            "document_auto_to_manual_failover_occurred", true
        )


    override fun documentSuccessfulAutoCaptureTime(time: Long) =
        DocumentEvents.DocumentEventDefaults.createEventWithValue(
            this,
            "document_successful_auto_capture_time", time
        )


    override fun documentFirstRecognitionTime(time: Long) =
        DocumentEvents.DocumentEventDefaults.createEventWithValue(
            this,
            "document_first_recognition_time", time
        )


    /**
     * The whole ArrayList, not a joined string, is handed over as the event value.
     */
    override fun modelDetectionItems(detectionItemList: ArrayList<String>) =
        DocumentEvents.DocumentEventDefaults.createEventWithValue(
            this,
            "model_detection_items_list", detectionItemList
        )


    override fun createEvent(key: String, value: String) =
        DocumentEvents.DocumentEventDefaults.createEvent(key, value)
}
