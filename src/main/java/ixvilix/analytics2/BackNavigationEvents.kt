/*
 * Builds the back button event: the key user_action_back_button_navigation with the text "true",
 * through the shared createEventWithValue helper.
 */
package ixvilix.analytics2

import ixvilix.analytics.AnalyticsEvent

/**
 * The back button event.
 */
interface BackNavigationEvents {
  fun backButtonNavigated(): AnalyticsEvent = createEventWithValue("user_action_back_button_navigation", true)

  fun createEvent(key: String, value: String): AnalyticsEvent = BackNavigationEventDefaults.createEvent(key, value)

  object BackNavigationEventDefaults : EventDefaults()
}
