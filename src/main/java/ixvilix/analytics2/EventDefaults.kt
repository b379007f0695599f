package ixvilix.analytics2

import ixvilix.analytics.AnalyticsEvent
import ixvilix.analytics.CountrySelectionTracker
import ixvilix.util.ClassNameFormatter

/**
 * The builders behind each event interface's nested ...EventDefaults object. A value that is not
 * a string is sent as its text form; [owner] is the factory the event is built for.
 */
open class EventDefaults {
  /**
   * Key and value are sent unchanged.
   */
  fun createEvent(key: String, value: String): AnalyticsEvent = KeyValuePair(key, value)

  /**
   * A null value is sent as the text "null".
   */
  fun <T> createEventWithValue(owner: Any, key: String, value: T): AnalyticsEvent =
    createEvent(key, value.toString())
}

/**
 * Same conversion as EventDefaults.createEventWithValue: null becomes "null".
 */
internal fun <T> createEventWithValue(eventType: String, value: T): AnalyticsEvent =
  KeyValuePair(eventType, value.toString())

/**
 * The event factory registered for the metadata type [T].
 */
internal inline fun <reified T : Any> metadataFactory(): T =
  when (T::class) {
    // Each call returns a new instance.
    CameraPermissionEvents::class -> CameraPermissionEventsImpl()
    CaptureEvents::class -> CaptureEventsImpl()
    SdkLoadEvents::class -> SdkLoadEventsImpl()
    DocumentEvents::class -> DocumentEventsImpl()
    ErrorEvents::class -> ErrorEventsImpl()
    JurisdictionEvents::class -> JurisdictionEventsImpl()
    LocaleEvents::class -> LocaleEventsImpl()
    SelfieEvents::class -> SelfieEventsImpl()
    SubmissionEvents::class -> SubmissionEventsImpl()
    BackNavigationEvents::class -> BackNavigationEventsImpl()
    CameraEvents::class -> CameraEventsImpl()
    DocumentSelectionEvents::class -> DocumentSelectionEventsImpl()
    ImageEvents::class -> ImageEventsImpl()
    // Matched by exact class equality, so asking for an Impl class or any type not listed throws.
    CountryEvents::class -> CountrySelectionTracker()
    else -> throw Exception(
      ClassNameFormatter.format(T::class.java, StringBuilder("Unregistered factory for Metadata: "))
    )
  } as T
