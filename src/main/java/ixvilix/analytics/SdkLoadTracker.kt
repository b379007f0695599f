/*
 * Produces SDK load-timing events, passing each Long time unchanged to trackEvent.
 */
package ixvilix.analytics

import ixvilix.analytics2.SdkLoadEvents

/**
 * SDK load event tracker.
 */
internal class SdkLoadTracker : SdkLoadEvents {
    override fun initialSdkLoadTime(time: Long): AnalyticsEvent {
        return trackEvent("initial_sdk_load_time", time)
    }

    override fun initialDesktopToMobileLoadTime(time: Long): AnalyticsEvent {
        return trackEvent("initial_desktop_to_mobile_load_time", time)
    }

    /**
     * Here the caller's url itself becomes the event key, so every distinct url yields its own
     * event name paired with the time.
     */
    override fun loadTimeFor(url: String, time: Long): AnalyticsEvent {
        return trackEvent(url, time)
    }
}
