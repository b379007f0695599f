package ixvilix.analytics

import ixvilix.analytics2.CountryEvents

/**
 * Country selection event tracker.
 */
internal class CountrySelectionTracker : CountryEvents {
    /**
     * Reports the selected country.
     */
    override fun countrySelected(country: String) = create("user_action_country_selection", country)
}
