/*
 * The review-and-submit screen. It starts three event collectors once for its lifetime. It shows a
 * title and a cropped bitmap for each capture that exists, and a connection line from the shared
 * UiStates while connected. It submits through StopCaptureAction on the review model, with the
 * button disabled while that model is processing.
 */
package ixvilix.navigation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.ixvilix.docv.sdk.R
import ixvilix.analytics.CaptureReviewViewModel
import ixvilix.analytics.ReadyToSubmitViewModel
import ixvilix.analytics.StopCaptureAction
import ixvilix.components.ButtonWithCornerRadius
import ixvilix.components.ConnectionState
import ixvilix.components.TextItem
import ixvilix.events.SendingStateCollector
import ixvilix.events.RetryCollector
import ixvilix.events.ReviewCollector
import ixvilix.events.UiStates
import ixvilix.capture.CaptureUiType
import ixvilix.theme.ColorPalette
import ixvilix.theme.Typography2
import kotlinx.coroutines.launch

/** What the session captured, and the action that submits it. */
@Composable
internal fun ReadyToSubmitScreen(navController: NavController) {
    // viewModel() with no factory builds ReadyToSubmitViewModel through the default factory for
    // the current owner.
    val captures: ReadyToSubmitViewModel = viewModel()
    // Unlike the captures model, the review model is only remembered, so it is rebuilt whenever
    // this screen re-enters the composition.
    val review = remember { CaptureReviewViewModel(navController) }
    // The connection state follows the event flows while this screen sends.
    LaunchedEffect(Unit) {
        // Each collector is launched as a child of the effect's scope, so all three run at once
        // and are cancelled when the screen leaves. With the Unit key they start only once.
        listOf(ReviewCollector(), SendingStateCollector(), RetryCollector()).forEach { launch { it(this) } }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(dimensionResource(R.dimen.size_24)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.size_16)),
    ) {
        // The order is the session's current capture type, then back, then selfie. A type whose
        // cropCapture is null is skipped, so with no back image only two entries show.
        listOf(captures.getCurrentCaptureType(), CaptureUiType.DOCUMENT_BACK, CaptureUiType.SELFIE).forEach { type ->
            captures.cropCapture(type)?.let { bitmap ->
                TextItem(Modifier, stringResource(ReadyToSubmitViewModel.getCaptureTitleRes(type)), Typography2.typography.h3, ColorPalette.primaryText)
                // The capture's title doubles as the image's content description.
                Image(bitmap.asImageBitmap(), stringResource(ReadyToSubmitViewModel.getCaptureTitleRes(type)), Modifier.fillMaxWidth())
            }
        }
        if (UiStates.isConnected.value) {
            // The when covers all three connection states, so no else branch is needed.
            val connectionTextRes = when (UiStates.connectionType.value) {
                ConnectionState.INTERNET -> R.string.CONNECTION_INTERNET
                ConnectionState.SENDING -> R.string.CONNECTION_SENDING
                ConnectionState.TRY_AGAIN -> R.string.CONNECTION_TRY_AGAIN
            }
            TextItem(Modifier.testTag("Connection state"), stringResource(connectionTextRes), Typography2.typography.body1, ColorPalette.primaryText)
        }
        // Reading mutableProcessing here recomposes the button when processing starts or ends,
        // which blocks a second submit while one is running.
        ButtonWithCornerRadius(
            StopCaptureAction(review),
            stringResource(R.string.SUBMIT_BUTTON),
            modifier = Modifier.testTag("Submit button"),
            enabled = !review.mutableProcessing.value,
        )
    }
}
