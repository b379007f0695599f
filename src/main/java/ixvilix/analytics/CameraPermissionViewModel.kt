package ixvilix.analytics

import androidx.compose.runtime.mutableStateOf
import ixvilix.analytics2.CameraPermissionEvents
import ixvilix.auth.StepType

/**
 * Presenter for the camera permission denied screen.
 *
 * Holds the dialog visibility state and the camera permission analytics.
 */
internal class CameraPermissionViewModel : BasePresenter(StepType.CAMERA_DENIED) {

    /**
     * Starts visible, so the dialog shows as soon as the screen opens until something sets this to
     * false.
     */
    val isDialogVisible = mutableStateOf(true)

    /**
     * Narrowed to CameraPermissionEvents, so callers reach the camera permission events without a
     * cast.
     */
    override val analytics: CameraPermissionEvents = injectAnalytics()
}
