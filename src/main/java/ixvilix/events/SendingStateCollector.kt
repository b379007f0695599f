package ixvilix.events

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.takeWhile
import ixvilix.screen.StopAction

// Enables the camera flow and mirrors its stop actions into the UI state while it stays enabled.
class SendingStateCollector : suspend (CoroutineScope) -> Unit {
    /**
     * Sets the flag before collecting, because SendReadyCheck reads it and would end collection at
     * once if it were false.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val source = CameraFlow.instance
        // The flag is left true after collection ends.
        source.enabled = true
        // The cast is unchecked, so it relies on FilteredEventFlow emitting only StopAction
        // values.
        @Suppress("UNCHECKED_CAST")
        (FilteredEventFlow(source.eventFlow.events) as Flow<StopAction>)
            .takeWhile(SendReadyCheck())
            .collect(SendingStateSink)
    }
}
