/*
 * Shows the landing screen and, on the consent button, submits consent for the presenter's step. A
 * successful submission is tracked and leads to the selfie instructions or to document selection,
 * depending on the verification flow. A missing step id or any non-success result sets the update
 * error and opens the error screen. The presenter comes from viewModel, so it survives
 * recomposition and configuration changes.
 */
package ixvilix.done

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.ixvilix.docv.core.internal.patterns.railway.Success
import com.ixvilix.docv.core.internal.structure.IVerificationFlow
import com.ixvilix.docv.sdk.R
import ixvilix.analytics.IntroductionPresenter
import ixvilix.auth.ConsentSubmitter
import ixvilix.components.ButtonWithCornerRadius
import ixvilix.components.ListSelectionScreenTitle
import ixvilix.components.LaunchErrorNavigation
import ixvilix.components.Logo
import ixvilix.components.TextItem
import ixvilix.di.ServiceLocator
import ixvilix.theme.AppTheme
import ixvilix.navigation.ErrorState
import com.ixvilix.docv.core.response.errors.external.IxvilixError
import ixvilix.theme.ColorPalette
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The landing screen: the customer's logo, what the verification does with the person's photos,
 * and the consent button. The consent is sent to the API on the introduction step; then the
 * person chooses a document (or, for a selfie-only verification, sees the selfie instructions), or
 * sees the error screen when the API fails.
 */
@Composable
fun BiometricPolicyLandingScreen(navController: NavController) {
    val presenter = viewModel { IntroductionPresenter() }
    val scope = rememberCoroutineScope()
    // Keyed on the presenter, initialization runs once per presenter instance, not on each
    // recomposition; the empty lambda ignores its completion.
    LaunchedEffect(presenter) { presenter.initialize {} }
    Column(Modifier.fillMaxSize().padding(dimensionResource(R.dimen.size_24))) {
        // The logo and its spacer show only when a workflow is loaded, has a theme and its
        // logoSource parses as an integer, which is used as the drawable id; a non-numeric value
        // skips both.
        presenter.session.workflowOrNull()?.theme?.logoSource?.toIntOrNull()?.let {
            Logo(Modifier.fillMaxWidth(), it)
            Spacer(Modifier.height(dimensionResource(R.dimen.size_32)))
        }
        ListSelectionScreenTitle(stringResource(R.string.BIOMETRIC_POLICY_TITLE))
        TextItem(Modifier.testTag("Biometric policy text"), stringResource(R.string.BIOMETRIC_POLICY_TEXT), AppTheme.typography.body1, ColorPalette.bodyText)
        Spacer(Modifier.height(dimensionResource(R.dimen.size_32)))
        ButtonWithCornerRadius(
            onClick = {
                scope.launch(Dispatchers.Main) {
                    val stepId = presenter.stepId()
                    // A null step id short-circuits: no consent request is sent and the error
                    // branch runs.
                    if (stepId != null && ConsentSubmitter().submitConsent(stepId) is Success) {
                        presenter.track(null)
                        val selfieOnly = ServiceLocator.get(IVerificationFlow::class).isSelfieOnly()
                        // The selfie-only route passes true as its argument.
                        navController.navigate(if (selfieOnly) "capture_instruction_screen/true" else "document_selection_screen")
                    } else {
                        // The error is set before the navigation runs, which LaunchErrorNavigation
                        // returns as a function that is invoked at once.
                        ErrorState.error = IxvilixError.Update
                        LaunchErrorNavigation(navController)()
                    }
                }
            },
            buttonTitle = stringResource(R.string.BIOMETRIC_POLICY_CONSENT_BUTTON),
            modifier = Modifier.testTag("Consent button"),
        )
    }
}
