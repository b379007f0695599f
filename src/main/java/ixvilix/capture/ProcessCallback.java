/*
 * Callback pair: onProcessed takes a Document, and onDone takes no arguments.
 */
package ixvilix.capture;

import ixvilix.barcode.Document;

public interface ProcessCallback {
    void onProcessed(Document document);

    void onDone();
}
