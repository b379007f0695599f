/*
 * Holds the Compose state values that the sinks in this package write, starting disconnected, not
 * sending, with connection type INTERNET.
 */
package ixvilix.events

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.ixvilix.docv.core.internal.patterns.events.IEventFlow
import ixvilix.components.ConnectionState
import ixvilix.di.injectLazy

object UiStates {
    private val eventFlow by injectLazy<IEventFlow>()
    val isConnected = mutableStateOf(false)
    val connectionType = mutableStateOf(ConnectionState.INTERNET)
    /**
     * SendingStateSink reads this to choose between a sending and a disconnected state.
     */
    val isSending: MutableState<Boolean> = mutableStateOf(false)
}
