package ixvilix.camera

import ixvilix.capture.RecognizerError
import ixvilix.log.Logger

/** Passes a recognizer failure logged after a failover on to the camera's callback. */
class CameraBindingListener(private val callback: CameraPreviewCallback) : Logger.Listener {
    /**
     * Every other logged event is ignored; only a RecognizerError reaches the callback.
     */
    override fun onEvent(event: Any) {
        if (event is RecognizerError) callback.onImageCaptureError(event)
    }
}
