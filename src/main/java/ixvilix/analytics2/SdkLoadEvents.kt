package ixvilix.analytics2

import ixvilix.analytics.AnalyticsEvent

/**
 * SDK load events. The track* members and sdkFailure build them; the other members are the names
 * the screens' factories give the same events.
 */
interface SdkLoadEvents {
  /**
   * Always key sdk_load_occurred with the value "true".
   */
  fun trackSdkLoad(): AnalyticsEvent = SdkLoadEventDefaults.create(this)
  fun sdkLoaded(): AnalyticsEvent = trackSdkLoad()
  fun onSdkLoadCompleted(): AnalyticsEvent = trackSdkLoad()
  fun loadEvent(): AnalyticsEvent = trackSdkLoad()

  /**
   * The Long is sent as decimal text.
   */
  fun trackInitialSdkLoadTime(time: Long): AnalyticsEvent = createEventWithValue("initial_sdk_load_time", time)
  fun initialSdkLoadTime(time: Long): AnalyticsEvent = trackInitialSdkLoadTime(time)
  fun initialSdkLoadTimeEvent(time: Long): AnalyticsEvent = trackInitialSdkLoadTime(time)

  fun trackInitialDesktopToMobileLoadTime(time: Long): AnalyticsEvent =
    createEventWithValue("initial_desktop_to_mobile_load_time", time)
  fun initialDesktopToMobileLoadTime(time: Long): AnalyticsEvent = trackInitialDesktopToMobileLoadTime(time)
  fun desktopToMobileLoadTimeEvent(time: Long): AnalyticsEvent = trackInitialDesktopToMobileLoadTime(time)

  /** The URL is the event key, so each URL gets its own timed event. */
  fun trackLoadTime(url: String, time: Long): AnalyticsEvent = createEventWithValue(url, time)
  /**
   * Takes the URL as the key, like trackLoadTime.
   */
  fun createTimedEvent(url: String, time: Long): AnalyticsEvent = trackLoadTime(url, time)
  fun urlLoadTime(url: String, time: Long): AnalyticsEvent = trackLoadTime(url, time)
  fun urlLoadTimeEvent(url: String, time: Long): AnalyticsEvent = trackLoadTime(url, time)

  /** Sent when an API call has failed after its last retry. */
  fun sdkFailure(): AnalyticsEvent = createEventWithValue("sdk_failure_occurred", true)

  /**
   * Key and value are sent unchanged.
   */
  fun createEvent(key: String, value: String): AnalyticsEvent = SdkLoadEventDefaults.createEvent(key, value)

  object SdkLoadEventDefaults : EventDefaults() {
    // Routed through this object, so every load event is built by the same builder.
    fun create(owner: SdkLoadEvents): AnalyticsEvent = createEventWithValue(owner, "sdk_load_occurred", true)
  }
}
