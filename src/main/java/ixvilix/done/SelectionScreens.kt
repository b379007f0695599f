/*
 * Selection screens for the document step. The document list builds one button per accepted
 * primary type from the customer config. A tap tracks the choice, stores it in the session with
 * useDocumentType, and routes either to the country list or to the document instructions. A
 * further button leads to the government ID list and is shown only when secondary types are
 * accepted. The government ID, country and jurisdiction screens share one private layout: a back
 * bar over a ListSelectionView driven by a screen-specific view model.
 */
package ixvilix.done

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.ixvilix.docv.core.ui.DocumentType
import com.ixvilix.docv.core.ui.ICustomerConfig
import com.ixvilix.docv.core.ui.ISession
import com.ixvilix.docv.sdk.R
import ixvilix.analytics.BasePresenter
import ixvilix.analytics.CountrySelectViewModel
import ixvilix.analytics.DocumentSelectionViewModel
import ixvilix.analytics.JurisdictionSelectViewModel
import ixvilix.analytics.ScreenViewModel
import ixvilix.analytics.injectAnalytics
import ixvilix.analytics.listOfCountries
import ixvilix.analytics2.DocumentSelectionEvents
import ixvilix.auth.StepType
import ixvilix.components.BackNavigationTopAppBar
import ixvilix.components.ButtonWithCornerRadius
import ixvilix.components.ListSelectionScreenTitle
import ixvilix.components.ListSelectionView
import ixvilix.di.ServiceLocator

/**
 * The accepted primary document types, and "other government ID" when secondary types are
 * accepted. A choice goes to the country list when the workflow lets the person pick a region and
 * the customer limits the countries, otherwise to the capture instructions.
 */
@Composable
fun DocumentSelectionScreen(navController: NavController) {
    // The presenter is tagged with the document-select step and is used here only to track the
    // selection events.
    val presenter = viewModel { BasePresenter(StepType.DOCUMENT_SELECT) }
    val customerConfig = ServiceLocator.get<ICustomerConfig>()
    val events = injectAnalytics<DocumentSelectionEvents>()
    Column(Modifier.fillMaxSize().padding(dimensionResource(R.dimen.size_24))) {
        ListSelectionScreenTitle(stringResource(R.string.DOCUMENT_SELECTION_TITLE))
        // Buttons follow the config's order. With an empty list, the screen shows only the title
        // and possibly the other-ID button.
        customerConfig.acceptedPrimaryDocumentTypes().forEach { type ->
            ButtonWithCornerRadius(
                onClick = {
                    presenter.track(events.documentSelected(type))
                    val session = ServiceLocator.get<ISession>().useDocumentType(type)
                    if (session.workflowOrNull()?.enableRegionSelection == true && customerConfig.listOfCountries.isNotEmpty()) {
                        // Both conditions must hold: region selection enabled in the workflow,
                        // where a missing workflow counts as off, and a non-empty country list.
                        // For example, a workflow with the flag on but no countries goes straight
                        // to the instructions. Before the country list opens, the region is
                        // cleared so no earlier choice carries over.
                        session.setDocumentRegion(null)
                        navController.navigate("country_selection_screen")
                    } else {
                        // The false route argument opens the instructions for the document rather
                        // than the selfie.
                        navController.navigate("capture_instruction_screen/false")
                    }
                },
                buttonTitle = stringResource(
                    when (type) {
                        // Only these two types get their own label; every other type, IDCARD
                        // included, falls to the VISA string.
                        DocumentType.DRIVERS_LICENSE -> R.string.DRIVERS_LICENSE
                        DocumentType.PASSPORT -> R.string.PASSPORT_TITLE
                        else -> R.string.VISA
                    }
                ),
                modifier = Modifier.testTag(type.name),
            )
            // A spacer follows every button, including the last.
            Spacer(Modifier.height(dimensionResource(R.dimen.size_16)))
        }
        // The secondary types are not listed here; this button only navigates to the screen that
        // lists them.
        if (customerConfig.acceptedSecondaryDocumentTypes().isNotEmpty()) {
            ButtonWithCornerRadius(
                onClick = {
                    presenter.track(events.otherGovIdClicked())
                    navController.navigate("government_id_selection_screen")
                },
                buttonTitle = stringResource(R.string.OTHER_GOVERNMENT_ID),
                modifier = Modifier.testTag("OTHER_GOVERNMENT_ID"),
            )
        }
    }
}

/**
 * Each wrapper creates its model through viewModel { }, so the model is kept by the current
 * ViewModelStoreOwner across recompositions.
 */
@Composable
fun GovernmentIdSelectionScreen(navController: NavController) =
    ListScreen(navController, viewModel { DocumentSelectionViewModel() })

@Composable
fun CountrySelectionScreen(navController: NavController) =
    ListScreen(navController, viewModel { CountrySelectViewModel() })

@Composable
fun JurisdictionSelectionScreen(navController: NavController) =
    ListScreen(navController, viewModel { JurisdictionSelectViewModel() })

/**
 * Shared layout for the three list screens. The model decides the items and what a tap does, and
 * navController is passed through for that.
 */
@Composable
private fun ListScreen(navController: NavController, model: ScreenViewModel) {
    Column(Modifier.fillMaxSize()) {
        BackNavigationTopAppBar(navController)
        ListSelectionView(navController, model)
    }
}
