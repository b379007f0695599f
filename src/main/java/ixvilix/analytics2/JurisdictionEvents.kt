/*
 * Builds the jurisdiction selection event, sending the given string unchanged under
 * user_action_jurisdiction_selection; onJurisdictionSelected only forwards, so both names give the
 * same pair.
 */
package ixvilix.analytics2

import ixvilix.analytics.AnalyticsEvent

/**
 * The jurisdiction (state or province) selection event.
 */
interface JurisdictionEvents {
  fun jurisdictionSelected(jurisdiction: String): AnalyticsEvent =
    createEvent("user_action_jurisdiction_selection", jurisdiction)
  fun onJurisdictionSelected(jurisdiction: String): AnalyticsEvent = jurisdictionSelected(jurisdiction)

  fun createEvent(key: String, value: String): AnalyticsEvent = JurisdictionEventDefaults.createEvent(key, value)

  object JurisdictionEventDefaults : EventDefaults()
}
