/*
 * Reports the user's chosen jurisdiction as a string-valued event through create.
 */
package ixvilix.analytics

import ixvilix.analytics2.JurisdictionEvents

/**
 * Jurisdiction selection event tracker.
 */
internal class JurisdictionSelectionTracker : JurisdictionEvents {
    override fun jurisdictionSelected(jurisdiction: String) = create("user_action_jurisdiction_selection", jurisdiction)
}
