/*
 * Turns document model telemetry into analytics events. String facts such as the model version or
 * a load failure reason go through createEvent, while the flag, the Long timings and the detection
 * list go through createEventWithValue.
 */
package ixvilix.analytics2

import ixvilix.analytics.AnalyticsEvent

internal class DocumentEventsImpl : DocumentEvents {
  override fun trackDocumentModelVersion(version: String): AnalyticsEvent =
    createEvent("document_model_version", version)

  override fun trackModelLoadFailure(reason: String): AnalyticsEvent =
    createEvent("model_load_failure_occurred", reason)

  override fun trackAutoToManualFailover(): AnalyticsEvent =
    createEventWithValue("document_auto_to_manual_failover_occurred", true)

  override fun trackSuccessfulAutoCaptureTime(time: Long): AnalyticsEvent =
    createEventWithValue("document_successful_auto_capture_time", time)

  override fun trackFirstRecognitionTime(time: Long): AnalyticsEvent =
    createEventWithValue("document_first_recognition_time", time)

  /**
   * Passes the ArrayList itself as the value instead of joining it into one string.
   */
  override fun trackDetectionItems(detectionItemList: ArrayList<String>): AnalyticsEvent =
    createEventWithValue("model_detection_items_list", detectionItemList)
}
