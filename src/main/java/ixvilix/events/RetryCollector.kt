package ixvilix.events

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.takeWhile
import ixvilix.screen.ResetAction

// Enables the upload flow and forwards its events while it stays enabled.
class RetryCollector : suspend (CoroutineScope) -> Unit {
    /**
     * Enables the upload flow first, then collects until UploadReadyCheck returns false.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val source = UploadFlow.instance
        source.enabled = true
        @Suppress("UNCHECKED_CAST")
        (EventFilterFlow(source.eventFlow.events) as Flow<ResetAction>)
            .takeWhile(UploadReadyCheck())
            .collect(TryAgainCollector)
    }
}
