/*
 * Selfie capture. A remembered SelfieModel drives a front-camera CameraBindingState with no
 * document type, and the screen navigates whenever the model sets a destination.
 */
package ixvilix.navigation

import androidx.camera.core.CameraSelector
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import ixvilix.analytics.Selfie
import ixvilix.analytics.SelfieModel
import ixvilix.camera.CameraBindingState
import ixvilix.camera.FullScreenCameraContent
import ixvilix.capture.CaptureUiType

/** The front camera full screen for the selfie, under the round cutout and its animations. */
@Composable
internal fun SelfieCaptureFullScreen(navController: NavController) {
    val viewModel = remember { SelfieModel() }
    val cameraConfig = remember { CameraBindingState(viewModel, CameraSelector.DEFAULT_FRONT_CAMERA, null) { Selfie(it) } }
    // As on the document screens, the route key makes each distinct destination navigate once. No
    // lifecycle observer is attached here, so this screen does not pass pause or resume to the
    // model.
    viewModel.destination.value?.let { route -> LaunchedEffect(route) { navController.navigate(route) } }
    Scaffold { padding -> FullScreenCameraContent(cameraConfig, CaptureUiType.SELFIE, viewModel)(padding) }
}
