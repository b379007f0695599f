package ixvilix.analytics

import com.ixvilix.docv.core.ui.IFeatureConfig
import ixvilix.analytics2.SelfieEvents
import ixvilix.analytics2.metadataFactory
import ixvilix.auth.StepType
import ixvilix.barcode.StateMarker
import ixvilix.camera.CameraBindingState
import ixvilix.camera.CameraPreviewCallback
import ixvilix.capture.AnimationState
import ixvilix.capture.CaptureStatus
import ixvilix.di.ServiceLocator
import ixvilix.image.DocumentImage
import ixvilix.image.StepImage
import ixvilix.log.Logger
import ixvilix.state.SelfieAnimationStates

/** What the selfie camera hands over with its picture. */
class Selfie(val image: StepImage) : StateMarker

/**
 * The selfie capture screen's model. The shutter starts a countdown, at whose end the camera's next
 * frame is the picture; the captured animation then leads to CAPTURED, and continuing uploads the
 * selfie and goes on to submission. Auto capture needs a face found in the frames, and no frame is
 * given to the face mesh: where the feature config enables it, it fails over to manual as the
 * camera starts.
 */
internal class SelfieModel : CaptureViewModel(StepType.SELFIE_IMAGE), CameraPreviewCallback {
    /**
     * Resolved on first use, so the first captured picture or capture error is what looks up the
     * logger.
     */
    private val analytics: Logger by ServiceLocator.lazyGet(Logger::class)
    /**
     * A no-op until startCountdown sets it, so a countdown end before any startCountdown takes no
     * picture.
     */
    private var shutter: () -> Unit = {}

    /** Counts down before [camera] takes the picture; the shutter is hidden meanwhile. */
    fun startCountdown(camera: CameraBindingState<*, *>) {
        // Stored rather than called, so the picture is taken when the countdown ends, not when the
        // shutter is pressed.
        shutter = camera::takePicture
        mutableProcessing.value = true
        captureStatus.value = CaptureStatus.CAPTURING
        selfieAnimation.value = SelfieAnimationStates.SELFIE_COUNTDOWN_ANIMATION
    }

    override fun onCountdownFinished() {
        selfieAnimation.value = SelfieAnimationStates.SELFIE_CAPTURING_ANIMATION
        // The capturing animation is set first, so it is already showing while the camera takes
        // the picture.
        shutter()
    }

    override fun onImageCaptured(image: StepImage, state: StateMarker) {
        storeImage(image)
        // Always the manual event: frames are never analysed here, so no selfie is auto captured.
        analytics.record(metadataFactory<SelfieEvents>().selfieManualCaptureEvent())
        selfieAnimation.value = SelfieAnimationStates.SELFIE_CAPTURED_SUCCESS_ANIMATION
    }

    override fun onCaptureAnimationFinished() {
        selfieAnimation.value = AnimationState.STOPPED
        mutableProcessing.value = false
        // CAPTURED is set last, after the animation has stopped and processing has ended.
        captureStatus.value = CaptureStatus.CAPTURED
    }

    override fun onCameraReady() {
        if (ServiceLocator.get(IFeatureConfig::class).isSelfieAutoCaptureEnabled()) {
            // With auto capture enabled, this shows the failure animation at once, which leaves
            // capture to the shutter.
            selfieAnimation.value = SelfieAnimationStates.SELFIE_AUTO_FAILURE_ERROR_ANIMATION
        }
    }

    override fun onAutoFailureAnimationFinished() {
        selfieAnimation.value = AnimationState.STOPPED
    }

    /**
     * Frames are dropped, so no face is ever found and auto capture cannot trigger.
     */
    override fun onFrameReceived(image: DocumentImage) = Unit

    override fun onImageAnalyzed(image: DocumentImage) = Unit

    override fun onImageCaptureError(error: Error) {
        // Only logged; no analytics event is recorded for the error.
        analytics.log(null) { "Selfie image capture error: $error" }
    }

    override fun onContinue() = navigateTo("ready_to_submit_screen")
}
