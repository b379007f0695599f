/*
 * Builds events about the document detection model and auto capture as key-value pairs. Strings
 * such as the version or failure reason are sent unchanged through createEvent; flags, times and
 * the detection list go through createEventWithValue, which sends their toString text. Each track*
 * builder owns its key, and the names after it only forward, so an edit to a key reaches them all.
 */
package ixvilix.analytics2

import ixvilix.analytics.AnalyticsEvent

/**
 * Document model and auto capture events. The track* members build them; the other members are
 * the names the screens' factories give the same events.
 */
interface DocumentEvents {
  fun trackDocumentModelVersion(version: String): AnalyticsEvent = createEvent("document_model_version", version)
  fun documentModelVersion(version: String): AnalyticsEvent = trackDocumentModelVersion(version)
  fun onModelVersion(version: String): AnalyticsEvent = trackDocumentModelVersion(version)
  fun modelVersionEvent(version: String): AnalyticsEvent = trackDocumentModelVersion(version)

  /**
   * The reason is the value as given; it is not checked or trimmed.
   */
  fun trackModelLoadFailure(reason: String): AnalyticsEvent = createEvent("model_load_failure_occurred", reason)
  fun modelLoadFailure(reason: String): AnalyticsEvent = trackModelLoadFailure(reason)
  fun onModelLoadFailure(reason: String): AnalyticsEvent = trackModelLoadFailure(reason)
  fun modelLoadFailureEvent(reason: String): AnalyticsEvent = trackModelLoadFailure(reason)

  fun trackAutoToManualFailover(): AnalyticsEvent =
    createEventWithValue("document_auto_to_manual_failover_occurred", true)
  fun documentAutoToManualFailover(): AnalyticsEvent = trackAutoToManualFailover()
  fun onAutoToManualFailover(): AnalyticsEvent = trackAutoToManualFailover()
  fun autoToManualFailoverEvent(): AnalyticsEvent = trackAutoToManualFailover()

  /**
   * The time is sent as the Long's decimal text, so 1500 becomes "1500"; no unit is attached to
   * the value.
   */
  fun trackSuccessfulAutoCaptureTime(time: Long): AnalyticsEvent =
    createEventWithValue("document_successful_auto_capture_time", time)
  fun documentSuccessfulAutoCaptureTime(time: Long): AnalyticsEvent = trackSuccessfulAutoCaptureTime(time)
  fun onSuccessfulAutoCaptureTime(time: Long): AnalyticsEvent = trackSuccessfulAutoCaptureTime(time)
  fun successfulAutoCaptureTimeEvent(time: Long): AnalyticsEvent = trackSuccessfulAutoCaptureTime(time)

  /**
   * Same form as the auto capture time: the Long's decimal text under its own key.
   */
  fun trackFirstRecognitionTime(time: Long): AnalyticsEvent =
    createEventWithValue("document_first_recognition_time", time)
  fun documentFirstRecognitionTime(time: Long): AnalyticsEvent = trackFirstRecognitionTime(time)
  fun onFirstRecognitionTime(time: Long): AnalyticsEvent = trackFirstRecognitionTime(time)
  fun firstRecognitionTimeEvent(time: Long): AnalyticsEvent = trackFirstRecognitionTime(time)

  /**
   * The list is sent as one string in ArrayList's toString form, so ["passport", "face"] becomes
   * "[passport, face]" and an empty list gives "[]".
   */
  fun trackDetectionItems(detectionItemList: ArrayList<String>): AnalyticsEvent =
    createEventWithValue("model_detection_items_list", detectionItemList)
  fun modelDetectionItems(detectionItemList: ArrayList<String>): AnalyticsEvent = trackDetectionItems(detectionItemList)
  fun onDetectionItems(detectionItemList: ArrayList<String>): AnalyticsEvent = trackDetectionItems(detectionItemList)
  fun detectionItemsEvent(detectionItemList: ArrayList<String>): AnalyticsEvent = trackDetectionItems(detectionItemList)

  fun createEvent(key: String, value: String): AnalyticsEvent = DocumentEventDefaults.createEvent(key, value)

  object DocumentEventDefaults : EventDefaults()
}
