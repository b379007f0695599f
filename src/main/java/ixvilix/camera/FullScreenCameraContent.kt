/*
 * Supplies the full-screen camera content as a callable composable object. It resolves the CameraX
 * ProcessCameraProvider for the current context, then hands that provider and the same settings to
 * both the preview panel and the overlay.
 */
package ixvilix.camera

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import ixvilix.analytics.CaptureViewModel
import ixvilix.capture.CaptureUiType

class FullScreenCameraContent(
    val cameraConfig: CameraBindingState<*, *>,
    val captureUiType: CaptureUiType,
    val viewModel: CaptureViewModel,
) {
    @Composable
    operator fun invoke(values: PaddingValues) {
        val context = LocalContext.current
        // Remembered so that recomposition reuses one future instead of requesting the provider
        // again; the remember below is keyed on this future.
        val cameraProviderFuture = remember { ProcessCameraProvider.getInstance(context) }

        // Blocks until the camera provider is available.
        val cameraProvider = remember(cameraProviderFuture) {
            cameraProviderFuture.get()
        }
        CameraPreviewPanel(cameraConfig, captureUiType, viewModel, cameraProviderFuture, cameraProvider)
        CameraOverlay(captureUiType, viewModel, cameraConfig, cameraProvider)
    }
}
