package ixvilix.analytics

import ixvilix.barcode.Document
import ixvilix.camera.CameraPreviewCallback
import ixvilix.recognition.ImageRecognizer
import kotlin.reflect.KProperty

/** Holds a screen's recognizer, which the screen swaps for a fresh one on resume. */
class RecognizerDelegate(val owner: CameraPreviewCallback) {
    var recognizer = ImageRecognizer<Document, Any>(owner)

    inner class Accessor {
        // Reads the field on every access, so a property delegating here sees the swapped
        // recognizer.
        operator fun getValue(thisRef: Any?, property: KProperty<*>): ImageRecognizer<Document, Any> = recognizer
    }
}
