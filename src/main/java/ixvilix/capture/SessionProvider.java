/*
 * Accepts StepImage submissions and exposes the current FaceMeshState through currentSession.
 */
package ixvilix.capture;

import ixvilix.image.StepImage;

public interface SessionProvider {
    void submit(StepImage step);

    FaceMeshState currentSession();
}
