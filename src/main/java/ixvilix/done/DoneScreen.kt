/*
 * Shows the closing screen of a capture flow and returns the capture outcome to the hosting
 * Activity when its one button is tapped. DoneScreen turns the status name into a CaptureStatus,
 * gets a DoneViewModel and passes both to DoneScreenComponent. DoneScreenComponent lays out the
 * logo, title, image, instruction text and button in a ConstraintLayout. The title and instruction
 * wording switch between selfie and document text according to the IVerificationFlow taken from
 * ServiceLocator. A tap may set the activity result, then sends the view model's events and
 * finishes the activity, in that order.
 */
package ixvilix.done

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ixvilix.docv.core.internal.structure.IVerificationFlow
import com.ixvilix.docv.sdk.R
import ixvilix.analytics.DoneViewModel
import ixvilix.components.ButtonWithCornerRadius
import ixvilix.components.Logo
import ixvilix.components.TextItem
import ixvilix.di.ServiceLocator
import ixvilix.capture.CaptureStatus
import ixvilix.theme.ColorPalette
import ixvilix.theme.Typography2

/**
 * Entry point for the screen: responseType must be a name that CaptureStatus.valueOf accepts,
 * because it is converted before anything is drawn.
 */
@Composable
fun DoneScreen(
    resultCode: Int,
    responseMessage: String,
    responseType: String
) {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so recomposition
    // reuses the same DoneViewModel instead of creating a new one.
    val doneViewModel: DoneViewModel = viewModel()
    DoneScreenComponent(resultCode, CaptureStatus.valueOf(responseType), responseMessage, doneViewModel)
}

@Composable
fun DoneScreenComponent(
    resultCode: Int = 0,
    responseType: CaptureStatus,
    message: String,
    viewModel: DoneViewModel,
) {
    // The context is cast to Activity because the button's click handler calls setResult and
    // finish on it, so this composable must be hosted where LocalContext is an Activity.
    val activity = LocalContext.current as Activity
    // Width in dp sizes the image at two thirds of the screen; for example, 360dp gives a 240dp
    // wide image.
    val screenWidth = LocalConfiguration.current.screenWidthDp.toFloat()
    // A null theme or logoSource leaves no logo, and the title column puts a 32dp spacer in its
    // place so the title sits at a similar height.
    val logoSource = viewModel.workflowTheme?.logoSource
    // The background is set before statusBarsPadding so white also fills behind the status bar,
    // and verticalScroll lets the whole layout scroll when the screen is too short.
    val screenModifier = Modifier
        .background(Color.White)
        .statusBarsPadding()
        .fillMaxHeight()
        .verticalScroll(rememberScrollState())
        .padding(
            start = dimensionResource(id = R.dimen.size_24),
            bottom = dimensionResource(id = R.dimen.default_bottom_padding),
            end = dimensionResource(id = R.dimen.size_24)
        )
    ConstraintLayout(modifier = screenModifier) {
        val (title, image, instruction, button) = createRefs()
        Column(
            modifier = Modifier
                .padding(
                    top = dimensionResource(id = R.dimen.size_24),
                    bottom = dimensionResource(id = R.dimen.size_16)
                )
                .constrainAs(title) { top.linkTo(parent.top) },
                verticalArrangement = Arrangement.Top
        ) {
            if (logoSource != null) {
                // logoSource is parsed as an integer drawable resource id for Logo.
                Logo(modifier = Modifier.fillMaxWidth(), logoResId = logoSource.toInt())
            } else {
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.size_32)))
            }
            // The selfie-only check is made on every composition, so an IVerificationFlow must
            // already be registered in ServiceLocator when this screen is shown.
            TextItem(
                text = stringResource(
                    id = if (ServiceLocator.get(IVerificationFlow::class).isSelfieOnly()) R.string.SELFIE_SUBMITTED
                    else R.string.DOCUMENTATION_SUBMITTED
                ),
                style = Typography2.typography.h3,
                color = ColorPalette.titleText,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(top = dimensionResource(id = R.dimen.size_24))
                    .testTag("Done screen title text"))
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.size_8)))
        }
        // The image column is stretched between the title's bottom and the button's top and
        // centres the image vertically in that gap.
        Column(
            modifier = Modifier
                .constrainAs(image) {
                    top.linkTo(title.bottom)
                    bottom.linkTo(button.top)
                }
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Image(
                painter = painterResource(id = R.drawable.done_screen_image),
                contentDescription = "",
                modifier = Modifier
                    .width((screenWidth * 2 / 3).dp)
                    .testTag("Done screen image"))
        }
        // The instruction column's bottom is tied to the image column's bottom, so the text sits
        // just above the button and the 72dp spacer extends the column upward.
        Column(
            modifier = Modifier
                .constrainAs(instruction) { bottom.linkTo(image.bottom) },
            verticalArrangement = Arrangement.Top
        ) {
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.size_72)))
            TextItem(
                text = stringResource(
                    id = if (ServiceLocator.get(IVerificationFlow::class).isSelfieOnly()) R.string.DONE_SCREEN_SELFIE_ONLY_INSTRUCTION
                    else R.string.DONE_SCREEN_INSTRUCTION
                ),
                style = Typography2.typography.body1,
                color = ColorPalette.bodyText,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .align(Alignment.CenterHorizontally)
                    .testTag("Done screen instruction text"))
        }
        // The button is pinned to the bottom of the scrolling layout.
        Column(
            modifier = Modifier.wrapContentSize().constrainAs(button) { bottom.linkTo(parent.bottom) },
            verticalArrangement = Arrangement.Top
        ) {
            ButtonWithCornerRadius(
                // Hands the capture result back to the calling activity and closes it
                onClick = {
                    if (resultCode != Activity.RESULT_CANCELED) {
                        val intent = Intent()
                        intent.putExtra(CAPTURE_STATUS, responseType.toString())
                        intent.putExtra(SDK_RESPONSE_MESSAGE, message)
                        // Any code other than RESULT_CANCELED is reported as RESULT_OK; for
                        // example, a resultCode of 5 still returns RESULT_OK together with the
                        // status and message extras.
                        activity.setResult(Activity.RESULT_OK, intent)
                    }
                    viewModel.sendEvents()
                    activity.finish()
                },
                buttonTitle = stringResource(id = R.string.CONTINUE_BUTTON),
                modifier = Modifier
                    .testTag("Done button")
                    .padding(bottom = dimensionResource(id = R.dimen.size_24))
            )
        }
    }
}
