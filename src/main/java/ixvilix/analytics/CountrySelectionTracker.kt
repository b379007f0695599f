package ixvilix.analytics

import ixvilix.analytics2.CameraMetadata

/**
 * Country selection event tracker.
 */
internal class CountrySelectionTracker : CameraMetadata {
    /**
     * Implements CameraMetadata but only reports the selected country.
     */
    override fun countrySelected(country: String) = create("user_action_country_selection", country)
}
