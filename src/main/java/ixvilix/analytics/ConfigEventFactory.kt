/*
 * Implements LocaleEvents by pairing each argument with a fixed event key and passing both to
 * buildEvent. Every method is a single call with no fields, so no state is kept between calls.
 */
package ixvilix.analytics

import ixvilix.analytics2.LocaleEvents

class ConfigEventFactory : LocaleEvents {
    override fun buildLocaleEvent(locale: String): AnalyticsEvent {
        return buildEvent("selected_locale", locale)
    }

    override fun buildWorkflowAutoCaptureEvent(enabled: Boolean): AnalyticsEvent {
        return buildEvent("workflow_auto_capture_enabled", enabled)
    }

    /**
     * The two country-hidden builders differ only in their key, which keeps customer-config and
     * SDK-config hiding apart.
     */
    override fun buildCountryHiddenByCustomerConfigEvent(hidden: Boolean): AnalyticsEvent {
        return buildEvent("country_hidden_by_customer_config", hidden)
    }

    override fun buildCountryHiddenBySdkConfigEvent(hidden: Boolean): AnalyticsEvent {
        return buildEvent("country_hidden_by_sdk_config", hidden)
    }
}
