package ixvilix.analytics

import com.ixvilix.docv.core.internal.structure.IVerificationFlow
import com.ixvilix.docv.core.ui.IFeatureConfig
import ixvilix.auth.StepType
import ixvilix.barcode.CaptureController
import ixvilix.di.ServiceLocator
import ixvilix.workflow.FlagStore

/**
 * The back of an ID card: captured as the front is, then on to the selfie instructions, or
 * straight to submission when the flow has all it needs. There is no card to flip.
 */
internal open class DocumentBackModel(stepType: StepType = StepType.DOCUMENT_BACK) : DocumentFrontModel(stepType) {
    override fun onContinue() {
        // Stopped before the screen leaves.
        recognizer.stop()
        // Null records the capture method, auto or manual, that was in use.
        trackEvent(null)
        // Goes to submission only once every needed upload is done; otherwise to the selfie
        // instructions.
        navigateTo(if (ServiceLocator.get(IVerificationFlow::class).isReadyToSubmit()) "ready_to_submit_screen" else "capture_instruction_screen/true")
    }
}

/** A passport's photo page: the front step, under the passport auto-capture setting, then as the back. */
internal class PassportModel : DocumentBackModel(StepType.DOCUMENT_FRONT) {
    override fun isAutoCaptureAvailable(): Boolean {
        // All three must hold: the flag, the passport setting and a capture in progress.
        return ServiceLocator.get(FlagStore::class).flag && ServiceLocator.get(IFeatureConfig::class).isPassportAutoCaptureEnabled() && ServiceLocator.get(CaptureController::class).isCapturing()
    }
}
