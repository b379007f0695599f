package ixvilix.events

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.takeWhile

// Enables the upload flow and forwards its events while it stays enabled.
class RetryCollector : suspend (CoroutineScope) -> Unit {
    /**
     * Enables the upload flow first, then collects until BooleanLambda returns false.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val source = UploadFlow.instance
        source.enabled = true
        RetryEventFlow(source.eventFlow.event)
            .takeWhile(BooleanLambda())
            .collect(TryAgainCollector)
    }
}
