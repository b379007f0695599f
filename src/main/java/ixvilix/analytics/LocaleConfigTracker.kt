package ixvilix.analytics

import ixvilix.analytics2.LocaleEvents

/**
 * Config screen event tracker.
 *
 * Handles workflow configuration events: locale selection, auto-capture settings,
 * and country visibility configuration.
 */
internal class LocaleConfigTracker : LocaleEvents {
    /**
     * Same keys as ConfigTracker; the two produce identical events.
     */
    override fun selectedLocale(locale: String) = create("selected_locale", locale)

    override fun workflowAutoCaptureEnabled(enabled: Boolean) =
        trackEvent("workflow_auto_capture_enabled", enabled)

    override fun countryHiddenByCustomerConfig(hidden: Boolean) =
        trackEvent("country_hidden_by_customer_config", hidden)

    override fun countryHiddenBySdkConfig(hidden: Boolean) =
        trackEvent("country_hidden_by_sdk_config", hidden)
}
