package ixvilix.analytics

import androidx.navigation.NavController
import com.ixvilix.docv.core.ui.DocumentType
import com.ixvilix.docv.core.ui.ISession
import ixvilix.auth.StepType
import ixvilix.di.ServiceLocator
import ixvilix.theme.ColorPalette
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Presenter for both document instruction and selfie instruction screens.
 *
 * [isSelfie] selects the step type at construction time and the capture screen
 * to navigate to. All other behavior is shared.
 */
internal class InstructionViewModel(
    private val navController: NavController,
    private val isSelfie: Boolean
) : BasePresenter(if (isSelfie) StepType.SELFIE_INSTRUCTION else StepType.DOCUMENT_INSTRUCTION) {

    /**
     * Read on each access of captureTimeoutMs and on each permission result, so a changed document
     * type takes effect.
     */
    override val session: ISession = ServiceLocator.get()

    private val _processing = MutableStateFlow(false)
    val processing: StateFlow<Boolean> = _processing.asStateFlow()

    /**
     * Recomputed on every read; selfie always uses the extended timeout whatever the document
     * type.
     */
    val captureTimeoutMs: Long
        get() = if (isSelfie) ColorPalette.EXTENDED_TIMEOUT else when (session.documentType) {
            DocumentType.DRIVERS_LICENSE -> ColorPalette.DRIVERS_LICENSE_TIMEOUT
            DocumentType.PASSPORT -> ColorPalette.PASSPORT_TIMEOUT
            // Visa shares the extended timeout with selfie, while any type not listed gets the
            // default.
            DocumentType.VISA -> ColorPalette.EXTENDED_TIMEOUT
            else -> ColorPalette.DEFAULT_TIMEOUT
        }

    /**
     * Both branches clear processing before navigating, so the screen never stays busy after a
     * result.
     */
    fun onCameraPermissionResult(granted: Boolean) {
        if (granted) {
            // Cleared first so the flag is already off when navigation leaves this screen.
            _processing.value = false
            // Report this step before navigating to the capture screen
            track(event = null)
            // Destination depends on the selected document type
            val destination = if (isSelfie) {
                "selfie_capture_full_screen"
            } else {
                when (session.documentType) {
                    // Passport, visa and travel document share the passport capture screen; all
                    // other types go to front ID capture.
                    DocumentType.PASSPORT,
                    DocumentType.VISA,
                    DocumentType.TRAVEL_DOCUMENT -> "passport_capture_screen"
                    else -> "front_id_capture_screen"
                }
            }
            navController.navigate(destination)
        } else {
            _processing.value = false
            // A denial sends no step report and goes straight to the denied screen.
            navController.navigate("camera_permission_denied_screen")
        }
    }
}
