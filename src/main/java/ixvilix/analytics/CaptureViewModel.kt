package ixvilix.analytics

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.ixvilix.docv.core.internal.patterns.railway.Success
import com.ixvilix.docv.core.ui.IImageManager
import com.ixvilix.docv.core.ui.ISession
import com.ixvilix.docv.core.ui.SessionImageType
import ixvilix.auth.StepType
import ixvilix.auth.VerificationApi
import ixvilix.capture.CaptureStatus
import ixvilix.capture.AnimationState
import ixvilix.capture.SelfieAnimationState
import ixvilix.di.ServiceLocator
import ixvilix.navigation.ErrorState
import com.ixvilix.docv.core.response.errors.external.IxvilixError
import ixvilix.events.UiStates
import ixvilix.image.StepImage

/**
 * A capture screen's state: what the camera composables show, the image kept in the session for
 * [stepType], its upload, and where the screen goes next ([destination], which the screen follows).
 */
abstract class CaptureViewModel(val stepType: StepType) {
    val mutableProcessing = mutableStateOf(false)
    val isProcessing: State<Boolean> get() = mutableProcessing
    val isPaused = mutableStateOf(false)
    val captureStatus = mutableStateOf(CaptureStatus.CAPTURING)
    val selfieAnimation: MutableState<SelfieAnimationState> = mutableStateOf(AnimationState.STOPPED)
    val destination = mutableStateOf<String?>(null)

    /**
     * Every step other than back and selfie uses the front image, passport included.
     */
    private val imageType = when (stepType) {
        StepType.DOCUMENT_BACK -> SessionImageType.DOCUMENT_BACK
        StepType.SELFIE_IMAGE -> SessionImageType.SELFIE
        else -> SessionImageType.DOCUMENT_FRONT
    }

    /** Moves on from a stored, uploaded capture. */
    abstract fun onContinue()

    /** Ends of the selfie animations (SelfieCutOutOverlayStates); screens without them ignore these. */
    open fun onCountdownFinished() = Unit

    open fun onCaptureAnimationFinished() = Unit

    open fun onAutoFailureAnimationFinished() = Unit

    fun navigateTo(route: String) {
        destination.value = route
    }

    fun storeImage(image: StepImage) {
        ServiceLocator.get(ISession::class).capture(imageType, image)
    }

    /**
     * Uploads the latest stored image for a new step of [stepType]; the image manager records it,
     * and the screen moves on. A failed upload ends on the error screen.
     */
    suspend fun runCapture() {
        captureStatus.value = CaptureStatus.SUBMISSION
        // Only the latest stored image is uploaded. With none stored, the run counts as a failed
        // upload.
        val image = ServiceLocator.get(ISession::class).captured(imageType).lastOrNull()
        val uploaded = image != null && upload(image)
        // Both busy flags clear whether or not the upload worked, before the screen moves on.
        mutableProcessing.value = false
        UiStates.isSending.value = false
        if (uploaded) {
            captureStatus.value = CaptureStatus.CAPTURED
            onContinue()
        } else {
            captureStatus.value = CaptureStatus.ERROR
            // Any failure, whether no image, no step or upload error, ends with the same error and
            // the error screen.
            ErrorState.error = IxvilixError.Update
            navigateTo("error_screen")
        }
    }

    private suspend fun upload(image: StepImage): Boolean {
        // Each call starts a new API step, so a retry after a failure makes another step.
        val stepId = startApiStep(stepType) ?: return false
        if (ServiceLocator.get(VerificationApi::class).uploadImage(stepId, image) !is Success) return false
        // Recorded before completion. completeApiStep ignores its own failure, so a failed
        // completion still returns true.
        ServiceLocator.get(IImageManager::class).addUploadedImageType(stepType)
        completeApiStep(stepId)
        return true
    }
}
