package ixvilix.capture

import ixvilix.di.ServiceLocator
import ixvilix.log.Logger
import ixvilix.ml.DetectorLoader

/** The document detector CoreImpl loads at start; null until (or unless) it loaded. */
object DocumentRecognizerHolder {
    /**
     * Volatile, so a detector set by the loading thread is seen by readers; readers must handle
     * null.
     */
    @Volatile var recognizer: DetectorLoader? = null
    val logger: Logger by ServiceLocator.lazyGet(Logger::class)
}

/**
 * CameraBindingListener forwards this type to the camera's callback.
 */
class RecognizerError(message: String) : Error(message)

object RecognizerReadyEvent {
    override fun toString() = "Document recognizer ready"
}
