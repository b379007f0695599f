/*
 * Implements LocaleEvents exactly as ConfigEventFactory does: each method hands its argument and a
 * fixed key to buildEvent, and no state is kept between calls.
 */
package ixvilix.analytics

import ixvilix.analytics2.LocaleEvents

class LocaleEventFactory : LocaleEvents {
    override fun buildLocaleEvent(locale: String): AnalyticsEvent {
        return buildEvent("selected_locale", locale)
    }

    /**
     * The flag is passed through unchanged, so this builder returns an event for both true and
     * false.
     */
    override fun buildWorkflowAutoCaptureEvent(enabled: Boolean): AnalyticsEvent {
        return buildEvent("workflow_auto_capture_enabled", enabled)
    }

    override fun buildCountryHiddenByCustomerConfigEvent(hidden: Boolean): AnalyticsEvent {
        return buildEvent("country_hidden_by_customer_config", hidden)
    }

    override fun buildCountryHiddenBySdkConfigEvent(hidden: Boolean): AnalyticsEvent {
        return buildEvent("country_hidden_by_sdk_config", hidden)
    }
}
