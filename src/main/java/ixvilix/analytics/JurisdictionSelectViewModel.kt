/*
 * Lets the person pick a state or province from the customer config's jurisdictions and stores it
 * with the country already in the session. The choice runs through SelectionScreenViewModel:
 * navigateNext writes the region and sets metadata, then the base completes the API step with that
 * metadata.
 */
package ixvilix.analytics

import androidx.navigation.NavController
import com.ixvilix.docv.core.internal.structure.IVerificationFlow
import com.ixvilix.docv.core.ui.DocumentRegion
import com.ixvilix.docv.core.ui.ICustomerConfig
import com.ixvilix.docv.core.ui.ISession
import com.ixvilix.docv.sdk.R
import ixvilix.analytics2.JurisdictionEvents
import ixvilix.auth.StepType
import ixvilix.di.ServiceLocator

/** State or province picker, shown after a US or Canadian country is chosen. */
class JurisdictionSelectViewModel : SelectionScreenViewModel(StepType.JURISDICTION_SELECT) {
    val session by ServiceLocator.inject(ISession::class)
    val customerConfig by ServiceLocator.inject(ICustomerConfig::class)
    /**
     * Read once when the model is made, so the title follows the country chosen before this screen
     * opened.
     */
    private val usesStates = ServiceLocator.get(IVerificationFlow::class).usesStates()

    override val titleRes get() = if (usesStates) R.string.JURISDICTION_SELECTION_STATE_TITLE else R.string.JURISDICTION_SELECTION_PROVINCE_TITLE

    override fun getCountries(): List<String> = customerConfig.listOfJurisdictions

    override fun getPlaceholderTextRes() = R.string.JURISDICTION_SELECTION_PLACEHOLDER_TEXT

    override fun getSupportedCountriesRes() = R.string.SUPPORTED_JURISDICTIONS

    override fun getEmptyListMessageRes() = R.string.JURISDICTION_SELECTION_EMPTY_LIST

    override fun navigateNext(navController: NavController) {
        // Without a stored region the country is empty. selectedPair().first is stored as the
        // jurisdiction, and second is the text reported in the event.
        session.documentRegion = DocumentRegion(session.documentRegionOrNull()?.country.orEmpty(), selectedPair().first)
        // Must be set here, because selectDocumentType calls track(metadata) right after
        // navigateNext returns.
        metadata = MetadataFactory.create<JurisdictionEvents>().jurisdictionSelected(selectedPair().second)
        userSearchQuery.value = ""
        navController.navigate("capture_instruction_screen/false")
    }
}
