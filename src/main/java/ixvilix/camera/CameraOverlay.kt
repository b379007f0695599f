package ixvilix.camera

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ixvilix.docv.sdk.R
import ixvilix.analytics.CaptureViewModel
import ixvilix.analytics.DocumentScreenModel
import ixvilix.analytics.StartCaptureAction
import ixvilix.analytics.SelfieModel
import ixvilix.capture.AnimationState
import ixvilix.capture.CaptureUiType
import ixvilix.theme.ColorPalette
import kotlinx.coroutines.delay

/** How long each document animation plays before the model hears it finished. */
private const val ANIMATION_MILLIS = 1_000L

/** The cutout's width: 90% of the screen's. */
@Composable
fun previewWidth(): Dp = LocalConfiguration.current.screenWidthDp.dp * 0.9f

/** Everything drawn over the preview: capture controls, the capture's overlays and the document animations. */
@Composable
fun CameraOverlay(
    captureUiType: CaptureUiType,
    viewModel: CaptureViewModel,
    cameraConfig: CameraBindingState<*, *>,
    cameraProvider: ProcessCameraProvider,
) {
    if (captureUiType == CaptureUiType.SELFIE) SelfieCutOutOverlayStates(viewModel, captureUiType)
    // The stream state lets the content follow whether the camera is delivering frames.
    CameraOverlayContent(viewModel, cameraConfig, cameraProvider, cameraConfig.streamState)
    // Only document screens get the coloured frame animation; a selfie model gets none.
    if (viewModel is DocumentScreenModel) DocumentAnimation(viewModel)
}

/** The shutter: the next frame the camera delivers becomes the picture (the selfie's after a countdown). */
@Composable
fun CameraCapture(controller: CameraBindingState<*, *>, @Suppress("UNUSED_PARAMETER") cameraProvider: ProcessCameraProvider) {
    val model = controller.callback
    Box(Modifier.fillMaxSize().padding(dimensionResource(R.dimen.size_32)), contentAlignment = Alignment.BottomCenter) {
        // A selfie model counts down before the picture; any other model takes the next frame at
        // once.
        Button(onClick = { if (model is SelfieModel) model.startCountdown(controller) else controller.takePicture() }) { Text(stringResource(R.string.TAKE_PHOTO_BUTTON)) }
    }
}

/** The capture is done: continuing uploads it for the screen's step. */
@Composable
fun CapturedOverlay(viewModel: CaptureViewModel) {
    CameraOverlayBottomSheetCard(content = {
        Button(modifier = Modifier.fillMaxWidth(), onClick = StartCaptureAction(viewModel)) {
            Text(stringResource(R.string.CONTINUE_BUTTON))
        }
    })
}

@Composable
fun SubmissionOverlay(@Suppress("UNUSED_PARAMETER") viewModel: CaptureViewModel) {
    CameraOverlayBottomSheetCard(description = stringResource(R.string.UPLOADING_IMAGE), content = { CircularProgressIndicator() })
}

/** The running animation as a coloured frame; the model hears when it ends. */
@Composable
private fun DocumentAnimation(model: DocumentScreenModel) {
    val state = model.animationState.value
    // STOPPED draws nothing and starts no timer, so the model hears no finish for it.
    if (state == AnimationState.STOPPED) return
    // The capturing and flip animations share the white frame.
    val color = when (state) {
        AnimationState.AUTO_CAPTURED_SUCCESS_ANIMATION -> ColorPalette.capturedBorder
        AnimationState.AUTO_FAILURE_ERROR_ANIMATION -> Color.Red
        else -> Color.White
    }
    Box(Modifier.fillMaxSize().border(BorderStroke(8.dp, color)).testTag("Animation $state"))
    // Keyed by state: a new state cancels the pending delay and starts a new one, so only the
    // animation still shown reports finishing, 1,000 ms after it began.
    LaunchedEffect(state) {
        delay(ANIMATION_MILLIS)
        model.onAnimationFinished()
    }
}
