/*
 * Builds one analytics event that records the selected jurisdiction string under a user-action
 * key.
 */
package ixvilix.analytics

import ixvilix.analytics2.JurisdictionEvents

class JurisdictionEventFactory2 : JurisdictionEvents {
    override fun buildJurisdictionEvent(jurisdiction: String): AnalyticsEvent {
        return buildEvent(
            "user_action_jurisdiction_selection",
            jurisdiction
        )
    }
}
