/*
 * Wraps a selected jurisdiction string in a single analytics event keyed
 * user_action_jurisdiction_selection.
 */
package ixvilix.analytics

import ixvilix.analytics2.JurisdictionEvents

class JurisdictionEventFactory : JurisdictionEvents {
    override fun jurisdictionSelected(jurisdiction: String) =
        createEvent(
            "user_action_jurisdiction_selection",
            jurisdiction
        )

    /**
     * The key argument is ignored, so createEvent("other", "CA") still yields key
     * user_action_jurisdiction_selection with value CA.
     */
    override fun createEvent(key: String, value: String) =
        JurisdictionEvents.JurisdictionEventDefaults.createEvent(
            "user_action_jurisdiction_selection",
            value
        )
}
