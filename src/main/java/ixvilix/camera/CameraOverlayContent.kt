/*
 * Chooses which camera overlays to compose from the view model's state. Live capture appears only
 * when capture is neither processing nor paused and the preview is streaming. The captured and
 * submission overlays follow captureStatus.
 */
package ixvilix.camera

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import ixvilix.analytics.CaptureViewModel
import ixvilix.capture.CaptureStatus

@Composable
fun CameraOverlayContent(
    viewModel: CaptureViewModel,
    controller: CameraBindingState<*, *>,
    cameraProvider: ProcessCameraProvider,
    streamState: State<PreviewView.StreamState>) {

    if (!viewModel.isProcessing.value) {
        if (!viewModel.isPaused.value)

            if (streamState.value == PreviewView.StreamState.STREAMING)
                CameraCapture(controller, cameraProvider)
    }

    // These checks ignore the flags above, so a status overlay can compose together with the live
    // capture.
    if (viewModel.captureStatus.value == CaptureStatus.CAPTURED) {
        CapturedOverlay(viewModel)
    }
    if (viewModel.captureStatus.value == CaptureStatus.SUBMISSION) {
        SubmissionOverlay(viewModel)
    }
}
