/*
 * Builds workflow configuration analytics events. The chosen locale goes through create as a
 * string pair, while the auto-capture and country-visibility flags go through trackEvent with
 * their boolean value.
 */
package ixvilix.analytics

import ixvilix.analytics2.LocaleEvents

/**
 * Workflow config event tracker.
 */
internal class ConfigTracker : LocaleEvents {
    override fun selectedLocale(locale: String) = create("selected_locale", locale)

    override fun workflowAutoCaptureEnabled(enabled: Boolean) = trackEvent("workflow_auto_capture_enabled", enabled)

    override fun countryHiddenByCustomerConfig(hidden: Boolean) = trackEvent("country_hidden_by_customer_config", hidden)

    override fun countryHiddenBySdkConfig(hidden: Boolean) = trackEvent("country_hidden_by_sdk_config", hidden)
}
