/*
 * Builds the country selection event, sending the country string unchanged as the value of
 * user_action_country_selection; the other two names forward to countrySelected.
 */
package ixvilix.analytics2

import ixvilix.analytics.AnalyticsEvent

/**
 * The country selection event.
 */
interface CountryEvents {
  fun countrySelected(country: String): AnalyticsEvent = createEvent("user_action_country_selection", country)
  fun onCountrySelected(country: String): AnalyticsEvent = countrySelected(country)
  fun build(country: String): AnalyticsEvent = countrySelected(country)

  fun createEvent(key: String, value: String): AnalyticsEvent = CountryEventDefaults.createEvent(key, value)

  object CountryEventDefaults : EventDefaults()
}
