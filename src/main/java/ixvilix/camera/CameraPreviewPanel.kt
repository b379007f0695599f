/*
 * Shows a capture screen's camera preview. The preview view is built once by AndroidView, and its
 * factory binds the camera through the binding state, so Preview and ImageAnalysis start together
 * with the view. The cutout for the capture type is drawn on top. Once the model has a
 * destination, the camera is unbound in a launched effect.
 */
package ixvilix.camera

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import ixvilix.analytics.CaptureViewModel
import ixvilix.capture.CaptureUiType
import ixvilix.viewfinder.ViewFinderCutoutForDocument
import ixvilix.viewfinder.ViewFinderCutoutForSelfie

/** The camera preview, bound to this screen's lifecycle, under the document or selfie cutout; unbound before the screen leaves. */
@Composable
fun CameraPreviewPanel(
    cameraConfig: CameraBindingState<*, *>,
    captureUiType: CaptureUiType,
    viewModel: CaptureViewModel,
    @Suppress("UNUSED_PARAMETER") cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
    cameraProvider: ProcessCameraProvider,
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // The factory runs only when the view is first created, so bind (which unbinds everything
    // first) is not repeated on recomposition.
    AndroidView(
        modifier = Modifier.fillMaxSize().testTag("Camera preview"),
        factory = { context -> PreviewView(context).also { cameraConfig.bind(lifecycleOwner, cameraProvider, it) } },
    )
    if (captureUiType != CaptureUiType.SELFIE) ViewFinderCutoutForDocument(captureUiType) else ViewFinderCutoutForSelfie()
    // Keyed on Unit, the unbind effect starts once when a destination appears and is not restarted
    // by later recompositions while it stays set; with a null destination nothing runs.
    if (viewModel.destination.value != null) LaunchedEffect(Unit, CameraUnbindEffect(cameraConfig, cameraProvider))
}
