/*
 * Listener with one callback each for step, metadata and API request events, an onTimeout that
 * receives a Kotlin Function0, and reset.
 */
package ixvilix.payload;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface StateListener {

    void onSessionChanged(StepStartedEvent event);

    void onProgress(StepUpdatedEvent event);

    void onFailure(MetadataPayload event);

    void onCancel(ApiRequestPayload event);

    void onFinish(StepImageEvent event);

    void onTimeout(Function0<Unit> event);

    void reset();
}
