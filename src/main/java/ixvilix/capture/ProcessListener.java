/*
 * Listener with onStart, onError taking an Error, and onEvent taking a StepEvent.
 */
package ixvilix.capture;

import ixvilix.barcode.StepEvent;

public interface ProcessListener {
    void onStart();

    void onError(Error error);

    void onEvent(StepEvent step);
}
