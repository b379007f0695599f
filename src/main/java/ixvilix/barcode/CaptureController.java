/*
 * Declares operations to start, stop and query capture, show or hide a document for a StepType,
 * set status and message text, and update one CaptureItem or a list of them.
 */
package ixvilix.barcode;

import java.util.List;

import ixvilix.auth.StepType;
import ixvilix.capture.CaptureItem;

public interface CaptureController {

    boolean isCapturing();

    void stopCapture();

    void setStatus(String status);

    void startCapture();

    void showDocument(StepType step);

    void setMessage(String message);

    void updateItem(CaptureItem captureItem, boolean flag);

    void hideDocument(StepType step);

    boolean updateItems(List<CaptureItem> items, boolean flag);
}
