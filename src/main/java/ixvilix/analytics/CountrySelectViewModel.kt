/*
 * Drives the country-selection step. The country list comes from the customer config, and the
 * title and empty-list texts are picked from the session's document type. navigateNext stores the
 * chosen country in the session, builds metadata and picks the next route from the verification
 * flow and config. The session, verification flow and customer config are obtained through
 * ServiceLocator property delegates and are shared by all of these members.
 */
package ixvilix.analytics

import androidx.navigation.NavController
import com.ixvilix.docv.core.internal.structure.IVerificationFlow
import com.ixvilix.docv.core.ui.DocumentRegion
import com.ixvilix.docv.core.ui.DocumentType
import com.ixvilix.docv.core.ui.ICustomerConfig
import com.ixvilix.docv.core.ui.ISession
import com.ixvilix.docv.sdk.R
import ixvilix.analytics2.CountryEvents
import ixvilix.auth.StepType
import ixvilix.di.ServiceLocator
import ixvilix.model.JurisdictionMode

class CountrySelectViewModel : SelectionScreenViewModel(StepType.COUNTRY_SELECT) {
    val session by ServiceLocator.inject(ISession::class)
    val verificationFlow by ServiceLocator.inject(IVerificationFlow::class)
    val customerConfig by ServiceLocator.inject(ICustomerConfig::class)

    /**
     * A getter, so it is recomputed on every read and follows later changes to
     * session.documentType; any type not listed falls to the ID card title.
     */
    override val titleRes: Int get() =
        when (session.documentType) {
            DocumentType.DRIVERS_LICENSE -> R.string.COUNTRY_SELECTION_DL_TITLE
            DocumentType.PASSPORT -> R.string.COUNTRY_SELECTION_PASSPORT_TITLE
            DocumentType.VISA -> R.string.COUNTRY_SELECTION_VISA_TITLE
            DocumentType.RESIDENCE_PERMIT -> R.string.COUNTRY_SELECTION_RESIDENCE_PERMIT
            DocumentType.MILITARY_ID -> R.string.COUNTRY_SELECTION_MILITARY_ID
            DocumentType.HEALTH_CARD -> R.string.COUNTRY_SELECTION_HEALTH_CARD
            DocumentType.TRAVEL_DOCUMENT -> R.string.COUNTRY_SELECTION_TRAVEL_DOCUMENT
            DocumentType.VOTER_ID -> R.string.COUNTRY_SELECTION_VOTING_CARD
            DocumentType.TAX_ID -> R.string.COUNTRY_SELECTION_TAX_ID
            else -> R.string.COUNTRY_SELECTION_ID_CARD
        }

    /**
     * Returned as is from the customer config; no filtering happens in this method.
     */
    override fun getCountries(): List<String> = customerConfig.listOfCountries

    override fun getPlaceholderTextRes(): Int = R.string.COUNTRY_SELECTION_PLACEHOLDER_TEXT

    override fun getSupportedCountriesRes(): Int = R.string.SUPPORTED_COUNTRIES

    /**
     * Matches titleRes type by type: the first three cases use EMPTY_LIST strings, the rest use
     * ERROR strings, and unlisted types get the ID card message.
     */
    override fun getEmptyListMessageRes(): Int =
        when (session.documentType) {
            DocumentType.DRIVERS_LICENSE -> R.string.COUNTRY_SELECTION_EMPTY_LIST_DL
            DocumentType.PASSPORT -> R.string.COUNTRY_SELECTION_EMPTY_LIST_PASSPORT
            DocumentType.VISA -> R.string.COUNTRY_SELECTION_EMPTY_LIST_VISA
            DocumentType.RESIDENCE_PERMIT -> R.string.COUNTRY_SELECTION_ERROR_RESIDENCE_PERMIT
            DocumentType.MILITARY_ID -> R.string.COUNTRY_SELECTION_ERROR_MILITARY_ID
            DocumentType.HEALTH_CARD -> R.string.COUNTRY_SELECTION_ERROR_HEALTH_CARD
            DocumentType.TRAVEL_DOCUMENT -> R.string.COUNTRY_SELECTION_ERROR_TRAVEL_DOCUMENT
            DocumentType.VOTER_ID -> R.string.COUNTRY_SELECTION_ERROR_VOTING_CARD
            DocumentType.TAX_ID -> R.string.COUNTRY_SELECTION_ERROR_TAX_ID
            else -> R.string.COUNTRY_SELECTION_ERROR_ID_CARD
        }

    /**
     * Relies on selectedPair() holding the chosen entry. Its first value becomes the document
     * region, with an empty second field, and its second value feeds the metadata builder.
     */
    override fun navigateNext(navController: NavController) {
        session.documentRegion = DocumentRegion(selectedPair().first, "")
        // The factory is looked up by its metadata type
        metadata = MetadataFactory.create<CountryEvents>().build(selectedPair().second)
        // The search query is cleared only after the selection has been read and stored.
        userSearchQuery.value = ""

        // STATE when the flow has jurisdictions and uses states, PROVINCE when it has
        // jurisdictions but not states, and NONE otherwise; usesStates is only consulted when
        // hasJurisdictions is true.
        val jurisdictionMode = if (verificationFlow.hasJurisdictions()) {
            if (verificationFlow.usesStates()) {
                JurisdictionMode.STATE
            } else {
                JurisdictionMode.PROVINCE
            }
        } else {
            JurisdictionMode.NONE
        }

        // The jurisdiction screen is shown only when the mode is not NONE and the customer config
        // lists at least one jurisdiction. For example, PROVINCE with an empty list still goes
        // straight to capture instructions.
        if (jurisdictionMode != JurisdictionMode.NONE && customerConfig.listOfJurisdictions.isNotEmpty()) {
            navController.navigate("jurisdiction_selection_screen")
        } else {
            navController.navigate("capture_instruction_screen/false")
        }
    }
}
