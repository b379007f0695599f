/*
 * Narrows a shared EventMarker flow to StartAction markers only. Each collect subscribes afresh
 * through FilteringCollector, which passes StartAction values on and discards others; since the
 * subscription never ends alone, ReviewCollector stops it with takeWhile.
 */
package ixvilix.events

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import ixvilix.screen.EventMarker
import ixvilix.screen.StartAction

class StartActionFilterFlow(
    private val upstream: MutableSharedFlow<EventMarker>
) : Flow<EventMarker> {
    class FilteringCollector(
        private val collector: FlowCollector<EventMarker>
    ) : FlowCollector<EventMarker> {
        override suspend fun emit(value: EventMarker) {
            when (value) {
                is StartAction -> collector.emit(value)
                else -> {}
            }
        }
    }

    override suspend fun collect(collector: FlowCollector<EventMarker>) {
        upstream.collect(FilteringCollector(collector))
    }
}
