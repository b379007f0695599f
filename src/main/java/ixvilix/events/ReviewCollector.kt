package ixvilix.events

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.takeWhile
import ixvilix.screen.StartAction

// Enables the scanner flow and mirrors its start actions into the UI state while it stays enabled.
class ReviewCollector : suspend (CoroutineScope) -> Unit {
    /**
     * Sets the flag before collecting, because ReadyCheck reads it and would stop collection on
     * the first event if it were false.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val source = ScannerFlow.instance
        source.enabled = true
        @Suppress("UNCHECKED_CAST")
        (StartActionFilterFlow(source.eventFlow.events) as Flow<StartAction>)
            .takeWhile(ReadyCheck())
            .collect(OnlineStateSink)
    }
}
