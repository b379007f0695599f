/*
 * Maps a back-button press to a single named analytics event flagged true.
 */
package ixvilix.analytics

import ixvilix.analytics2.BackNavigationEventFactory

internal class BackButtonTracker : BackNavigationEventFactory {

    override fun backButtonNavigation(): AnalyticsEvent {
        return trackEvent("user_action_back_button_navigation", true)
    }
}
