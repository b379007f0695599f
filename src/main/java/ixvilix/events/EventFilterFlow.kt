/*
 * Exposes a shared event stream as a Flow that passes only ResetAction events on to each collector
 * and silently drops every other EventMarker.
 */
package ixvilix.events

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import ixvilix.screen.EventMarker
import ixvilix.screen.ResetAction

class EventFilterFlow(
    private val upstream: MutableSharedFlow<EventMarker>
) : Flow<EventMarker> {

    override suspend fun collect(collector: FlowCollector<EventMarker>) {
        // A shared flow never completes, so this call suspends until the collecting coroutine is
        // cancelled.
        upstream.collect(FilteringCollector(collector))
    }

    // Forwards only ResetAction events to the downstream collector.
    class FilteringCollector(
        private val collector: FlowCollector<EventMarker>
    ) : FlowCollector<EventMarker> {

        override suspend fun emit(value: EventMarker) {
            when (value) {
                is ResetAction -> {
                    collector.emit(value)
                }
            }
        }

    }
}
