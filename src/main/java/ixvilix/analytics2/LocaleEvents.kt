/*
 * Builds locale and workflow config events as key-value pairs: the locale string goes unchanged
 * through createEvent, while each Boolean goes through createEventWithValue and is sent as "true"
 * or "false". The names after each builder forward to it.
 */
package ixvilix.analytics2

import ixvilix.analytics.AnalyticsEvent

/**
 * Locale and workflow config events: the locale, whether auto capture is on, and whether the
 * country selection is hidden by the customer config or the SDK config.
 */
interface LocaleEvents {
  fun selectedLocale(locale: String): AnalyticsEvent = createEvent("selected_locale", locale)
  fun onLocaleSelected(locale: String): AnalyticsEvent = selectedLocale(locale)
  fun selectedLocaleEvent(locale: String): AnalyticsEvent = selectedLocale(locale)

  /**
   * Example: false becomes workflow_auto_capture_enabled = "false", so the event is sent for
   * either setting, not only when auto capture is on.
   */
  fun workflowAutoCaptureEnabled(enabled: Boolean): AnalyticsEvent =
    createEventWithValue("workflow_auto_capture_enabled", enabled)
  fun onWorkflowAutoCaptureEnabled(enabled: Boolean): AnalyticsEvent = workflowAutoCaptureEnabled(enabled)
  fun workflowAutoCaptureEvent(enabled: Boolean): AnalyticsEvent = workflowAutoCaptureEnabled(enabled)

  /**
   * The customer and SDK config flags use separate keys, so both can be sent, each with its own
   * value.
   */
  fun countryHiddenByCustomerConfig(hidden: Boolean): AnalyticsEvent =
    createEventWithValue("country_hidden_by_customer_config", hidden)
  fun onCountryHiddenByCustomerConfig(hidden: Boolean): AnalyticsEvent = countryHiddenByCustomerConfig(hidden)
  fun countryHiddenByCustomerEvent(hidden: Boolean): AnalyticsEvent = countryHiddenByCustomerConfig(hidden)

  fun countryHiddenBySdkConfig(hidden: Boolean): AnalyticsEvent =
    createEventWithValue("country_hidden_by_sdk_config", hidden)
  fun onCountryHiddenBySdkConfig(hidden: Boolean): AnalyticsEvent = countryHiddenBySdkConfig(hidden)
  fun countryHiddenBySdkEvent(hidden: Boolean): AnalyticsEvent = countryHiddenBySdkConfig(hidden)

  fun createEvent(key: String, value: String): AnalyticsEvent = WorkflowEventDefaults.createEvent(key, value)

  object WorkflowEventDefaults : EventDefaults()
}
