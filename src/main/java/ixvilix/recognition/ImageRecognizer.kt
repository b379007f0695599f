package ixvilix.recognition

import com.ixvilix.docv.core.ui.IFeatureConfig
import ixvilix.camera.CameraPreviewCallback
import ixvilix.capture.DocumentRecognizerHolder
import ixvilix.di.ServiceLocator
import ixvilix.image.DocumentImage

/**
 * Looks for the document in each frame with the loaded detector and tells [owner] when it finds
 * one ([T]: what it recognizes, [O]: the detector's output). In manual mode, and once stopped, it
 * looks at nothing; without a loaded detector it finds nothing.
 */
class ImageRecognizer<T, O>(private val owner: CameraPreviewCallback) {
    /**
     * Volatile: set from one thread and read by process on the frame thread.
     */
    @Volatile var manualCapture = false
    @Volatile private var stopped = false

    fun setManualMode(manual: Boolean) {
        manualCapture = manual
    }

    fun stop() {
        // One way: nothing here sets stopped back to false.
        stopped = true
    }

    fun process(image: DocumentImage) {
        if (stopped || manualCapture) return
        val detector = DocumentRecognizerHolder.recognizer ?: return
        // The threshold is read on every frame, so a changed config applies at once. A score equal
        // to it counts, so 0.8 passes a threshold of 0.8.
        if (detector.documentScore(image.image) >= ServiceLocator.get(IFeatureConfig::class).getAutoCaptureThreshold()) {
            owner.onImageAnalyzed(image)
        }
    }
}
