package ixvilix.camera

import ixvilix.barcode.StateMarker
import ixvilix.image.DocumentImage
import ixvilix.image.StepImage

/** What a capture screen's model hears from its camera. */
interface CameraPreviewCallback {
    /**
     * Called once the camera is bound, possibly before any frame has come.
     */
    fun onCameraReady()

    fun onFrameReceived(image: DocumentImage)

    /** The recognizer found the document in [image]. */
    fun onImageAnalyzed(image: DocumentImage)

    fun onImageCaptured(image: StepImage, state: StateMarker)

    /**
     * Receives frame conversion failures and the recognizer failures that CameraBindingListener
     * forwards.
     */
    fun onImageCaptureError(error: Error)
}
