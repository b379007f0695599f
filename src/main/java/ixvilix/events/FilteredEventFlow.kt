/*
 * Narrows a shared flow of EventMarker values so collectors receive only StopAction markers. Each
 * collect subscribes to the upstream through FilteredEventCollector, which forwards matches and
 * drops the rest; the subscription never completes by itself, so callers end it with takeWhile.
 */
package ixvilix.events

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import ixvilix.screen.EventMarker
import ixvilix.screen.StopAction

class FilteredEventFlow(
    private val upstream: MutableSharedFlow<EventMarker>
) : Flow<EventMarker> {
    class FilteredEventCollector(
        private val collector: FlowCollector<EventMarker>
    ) : FlowCollector<EventMarker> {
        override suspend fun emit(value: EventMarker) {
            when (value) {
                is StopAction -> collector.emit(value)
                else -> {}
            }
        }
    }

    override suspend fun collect(collector: FlowCollector<EventMarker>) {
        upstream.collect(FilteredEventCollector(collector))
    }
}
