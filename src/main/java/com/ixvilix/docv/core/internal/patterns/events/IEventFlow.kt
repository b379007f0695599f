package com.ixvilix.docv.core.internal.patterns.events

import kotlinx.coroutines.flow.MutableSharedFlow
import ixvilix.screen.EventMarker

abstract class IEventFlow {
    /**
     * A generic [SharedFlow] for broadcasting events to multiple subscribers.
     */
    val events = MutableSharedFlow<EventMarker>()
}
