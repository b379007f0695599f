/*
 * Holds a capture session's state as the CaptureController the service locator hands out. It keeps
 * a volatile running flag, the last status and message, the set of steps on show and item flags
 * keyed by item name; the collections are synchronized or concurrent.
 */
package ixvilix.capture

import ixvilix.auth.StepType
import ixvilix.barcode.CaptureController
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/** The capture session: running or not, its status and message, and the documents on show. */
internal class DocumentCaptureController : CaptureController {
    /**
     * Volatile so that a stop on one thread is seen by isCapturing on another without locking.
     */
    @Volatile private var capturing = false
    var status: String? = null
        private set
    var message: String? = null
        private set
    val shownDocuments: MutableSet<StepType> = Collections.synchronizedSet(mutableSetOf())
    /**
     * Keyed by CaptureItem.name, so two items with the same name share one flag.
     */
    val items: MutableMap<String, Boolean> = ConcurrentHashMap()

    override fun isCapturing() = capturing
    override fun startCapture() { capturing = true }
    override fun stopCapture() { capturing = false }
    override fun setStatus(status: String) { this.status = status }
    override fun setMessage(message: String) { this.message = message }
    override fun showDocument(step: StepType) { shownDocuments += step }
    override fun hideDocument(step: StepType) { shownDocuments -= step }
    override fun updateItem(captureItem: CaptureItem, flag: Boolean) { items[captureItem.name] = flag }
    /**
     * Returns whether anything was updated: an empty list changes nothing and gives false.
     */
    override fun updateItems(items: List<CaptureItem>, flag: Boolean): Boolean {
        items.forEach { updateItem(it, flag) }
        return items.isNotEmpty()
    }
}
