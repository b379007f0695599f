/*
 * Back-camera capture screens for an ID card's front and back and for a passport. Each public
 * wrapper passes a capture UI type, a document type and a model factory to one private screen.
 * That screen keeps the model and a CameraBindingState across recompositions. It mirrors the
 * lifecycle's pause and resume into the model's isPaused flag and navigates when the model sets a
 * destination.
 */
package ixvilix.navigation

import androidx.camera.core.CameraSelector
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavController
import com.ixvilix.docv.core.ui.DocumentType
import ixvilix.analytics.DocumentBackModel
import ixvilix.analytics.DocumentFrontModel
import ixvilix.analytics.DocumentScreenModel
import ixvilix.analytics.PassportModel
import ixvilix.barcode.Document
import ixvilix.camera.CameraBindingState
import ixvilix.camera.FullScreenCameraContent
import ixvilix.capture.CaptureUiType

/**
 * Both ID card sides use DocumentType.IDCARD and differ only in UI type and model.
 */
@Composable
internal fun FrontIdCaptureScreen(navController: NavController) =
    DocumentCaptureScreen(navController, CaptureUiType.DOCUMENT_FRONT, DocumentType.IDCARD) { DocumentFrontModel() }

@Composable
internal fun BackIdCaptureScreen(navController: NavController) =
    DocumentCaptureScreen(navController, CaptureUiType.DOCUMENT_BACK, DocumentType.IDCARD) { DocumentBackModel() }

@Composable
internal fun PassportCaptureScreen(navController: NavController) =
    DocumentCaptureScreen(navController, CaptureUiType.PASSPORT, DocumentType.PASSPORT) { PassportModel() }

/** The back camera full screen for one document side; the model's resume and pause follow the screen's. */
@Composable
private fun DocumentCaptureScreen(
    navController: NavController,
    captureUiType: CaptureUiType,
    documentType: DocumentType,
    createModel: () -> DocumentScreenModel,
) {
    // remember, not viewModel, holds the model, so it lasts only while this screen is in the
    // composition and is rebuilt when the screen comes back.
    val viewModel = remember { createModel() }
    // Built once per model, this binds the back camera for documentType.
    val cameraConfig = remember { CameraBindingState(viewModel, CameraSelector.DEFAULT_BACK_CAMERA, documentType) { Document(it) } }
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        // ON_RESUME clears isPaused before calling onResume. ON_PAUSE only sets the flag, and
        // every other event is ignored.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                viewModel.isPaused.value = false
                viewModel.onResume()
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                viewModel.isPaused.value = true
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // The observer is removed when the screen leaves, or when the lifecycle owner changes and
        // the effect restarts.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    // Keyed on the route, the effect navigates once per distinct route. The same route set again
    // while composed does not navigate twice.
    viewModel.destination.value?.let { route -> LaunchedEffect(route) { navController.navigate(route) } }
    Scaffold { padding -> FullScreenCameraContent(cameraConfig, captureUiType, viewModel)(padding) }
}
