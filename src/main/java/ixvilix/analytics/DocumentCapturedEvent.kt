package ixvilix.analytics

import ixvilix.barcode.Document

/** A document image was captured. */
class DocumentCapturedEvent(val document: Document) {
    /**
     * Only the size is logged, e.g. "Document captured: 1920x1080".
     */
    override fun toString() = "Document captured: ${document.image.width}x${document.image.height}"
}
