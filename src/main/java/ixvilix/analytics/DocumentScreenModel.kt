package ixvilix.analytics

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import ixvilix.analytics2.CaptureEvents
import ixvilix.analytics2.CaptureMethod
import ixvilix.analytics2.DocumentEvents
import ixvilix.auth.StepType
import ixvilix.barcode.Document
import ixvilix.camera.CameraPreviewCallback
import ixvilix.camera.DocumentTracker
import ixvilix.capture.DetectionState
import ixvilix.capture.SelfieAnimationState
import ixvilix.di.ServiceLocator
import ixvilix.log.Logger
import ixvilix.recognition.ImageRecognizer

/**
 * A document capture screen's model: auto capture (while available and active) or manual capture
 * of the document for [stepType], its animations, and the analytics of both.
 */
abstract class DocumentScreenModel(stepType: StepType) : CaptureViewModel(stepType), CameraPreviewCallback {
    abstract val recognizer: ImageRecognizer<Document, Any>
    abstract val documentTracker: DocumentTracker
    abstract val detectionState: MutableState<DetectionState>
    abstract val animationState: MutableState<SelfieAnimationState>
    abstract val metadataFactory: DocumentEvents
    abstract val captureMetadataFactory: CaptureEvents

    val captured = mutableStateOf(false)
    val autoCaptureAvailable = mutableStateOf(false)
    /** Cleared for good by a failover to manual capture. */
    val autoCaptureActive = mutableStateOf(true)
    /** How often the screen was resumed. */
    var attempts = 0
        private set
    val analytics: Logger by ServiceLocator.lazyGet(Logger::class)
    /** The document step this screen shows. */
    val documentStep: StepType = stepType

    abstract fun isAutoCaptureAvailable(): Boolean

    abstract fun startAutoCaptureAnimation()

    abstract fun onAnimationFinished()

    abstract fun onAutoCaptureFailed()

    open fun onResume() {
        // Counts every resume, the first included.
        attempts++
    }

    /** Records [event], or when null how this screen's image was captured. */
    fun trackEvent(event: AnalyticsEvent?) {
        // Reads autoCaptureActive when recording, so a capture made after a failover reports
        // manual.
        analytics.record(event ?: captureMetadataFactory.captureEvent(if (autoCaptureActive.value) CaptureMethod.AUTO else CaptureMethod.MANUAL))
    }

    suspend fun reportAutoToManualFailover(metadata: AnalyticsEvent) {
        analytics.record(metadata)
    }
}
