/*
 * Compose screens around the camera permission. The instructions screen picks document or selfie
 * text by isForSelfie. Its Continue button sets a flag that brings SystemPermission into the
 * composition, and that component's callback stores the answer. A LaunchedEffect keyed on the
 * answer then clears both states and passes a granted-or-not boolean to InstructionViewModel. The
 * denied screen draws a bottom sheet only while its view model's isDialogVisible is true. One
 * button tracks an event, pops the back stack and opens this app's system settings page; the other
 * hides the sheet, tracks an event and finishes the activity.
 */
package ixvilix.done

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.ixvilix.docv.sdk.R
import ixvilix.analytics.CameraPermissionAction
import ixvilix.analytics.CameraPermissionViewModel
import ixvilix.analytics.InstructionViewModel
import ixvilix.components.BackNavigationTopAppBar
import ixvilix.components.BottomSheetCard
import ixvilix.components.BottomSheetType
import ixvilix.components.ButtonWithCornerRadius
import ixvilix.components.ListSelectionScreenTitle
import ixvilix.components.TextItem
import ixvilix.permission.PermissionResult
import ixvilix.permission.SystemPermission
import ixvilix.theme.AppTheme
import ixvilix.theme.ColorPalette

/**
 * How to take the document photo or the selfie. Continue asks for the camera permission; the
 * answer takes the person to the capture screen or to the permission-denied screen.
 */
@Composable
fun CaptureInstructionsScreen(navController: NavController, isForSelfie: Boolean) {
    // The factory lambda runs only when the current ViewModelStoreOwner holds no
    // InstructionViewModel yet, so the navController and isForSelfie seen on first composition are
    // the ones the model keeps.
    val model = viewModel { InstructionViewModel(navController, isForSelfie) }
    // asking is set by Continue, and result holds the permission answer until the effect below
    // consumes it. Both survive recomposition through remember.
    var asking by remember { mutableStateOf(false) }
    var result by remember { mutableStateOf<PermissionResult?>(null) }
    Column(Modifier.fillMaxSize()) {
        BackNavigationTopAppBar(navController)
        Column(Modifier.padding(dimensionResource(R.dimen.size_24))) {
            ListSelectionScreenTitle(stringResource(if (isForSelfie) R.string.SELFIE_INSTRUCTIONS_TITLE else R.string.DOCUMENT_INSTRUCTIONS_TITLE))
            TextItem(
                Modifier.testTag("Instructions text"),
                stringResource(if (isForSelfie) R.string.SELFIE_INSTRUCTIONS_TEXT else R.string.DOCUMENT_INSTRUCTIONS_TEXT),
                AppTheme.typography.body1,
                ColorPalette.bodyText,
            )
            Spacer(Modifier.height(dimensionResource(R.dimen.size_32)))
            ButtonWithCornerRadius(
                onClick = { asking = true },
                buttonTitle = stringResource(R.string.CONTINUE_BUTTON),
                modifier = Modifier.testTag("Instructions continue button"),
            )
        }
    }
    // SystemPermission stays composed only between the tap and the answer. Once result is non-null
    // it leaves the composition, so it is not asked for again while the answer is being handled.
    if (asking && result == null) {
        SystemPermission(LocalContext.current, Manifest.permission.CAMERA, stringResource(R.string.CAMERA_PERMISSION_RATIONALE)) {
            result = it
        }
    }
    // The answer is acted on after composition, as navigation must not run inside it.
    LaunchedEffect(result) {
        // Resetting both states puts the screen back to idle, so a later tap asks again, for
        // example after returning from settings. Setting result to null relaunches this effect,
        // and that run finds null and does nothing.
        result?.let {
            asking = false
            result = null
            // Only PermissionResult.Granted counts as granted; every other result is passed on as
            // false.
            model.onCameraPermissionResult(it == PermissionResult.Granted)
        }
    }
}

/**
 * Shown when the camera permission is denied: the person can open the app settings (and comes
 * back to the instructions) or give up, which ends the verification.
 */
@Composable
fun CameraPermissionDeniedScreen(navController: NavController) {
    val model = viewModel { CameraPermissionViewModel() }
    val context = LocalContext.current
    // Reading isDialogVisible here subscribes the screen to it. After Unable to continue sets it
    // to false, the next composition draws nothing.
    if (!model.isDialogVisible.value) return
    // Go to settings pops this screen before opening the app details page for this package in a
    // new task, so on return the previous screen is shown. Unable to continue hides the sheet,
    // tracks the event and finishes the activity; the finish is skipped when the context is not an
    // Activity.
    BottomSheetCard(
        title = stringResource(R.string.CAMERA_PERMISSION_DENIED_TITLE),
        subTitle = stringResource(R.string.CAMERA_PERMISSION_DENIED_TEXT),
        bottomSheetType = BottomSheetType.PERMISSION,
        content = {
            ButtonWithCornerRadius(
                onClick = {
                    model.track(model.analytics.cameraPermissionActionSelected(CameraPermissionAction.GoToSettings))
                    navController.popBackStack()
                    context.startActivity(
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                },
                buttonTitle = stringResource(R.string.GO_TO_SETTINGS),
                modifier = Modifier.testTag("Go to settings button"),
            )
            Spacer(Modifier.height(dimensionResource(R.dimen.size_16)))
            ButtonWithCornerRadius(
                onClick = {
                    model.isDialogVisible.value = false
                    model.track(model.analytics.unableToContinue())
                    (context as? Activity)?.finish()
                },
                buttonTitle = stringResource(R.string.UNABLE_TO_CONTINUE),
                modifier = Modifier.testTag("Unable to continue button"),
            )
            Spacer(Modifier.height(dimensionResource(R.dimen.size_16)))
        },
    )
}
