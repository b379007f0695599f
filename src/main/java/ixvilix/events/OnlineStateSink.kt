/*
 * On each StartAction, marks the UI as connected over the internet, ignoring the action's
 * contents.
 */
package ixvilix.events

import kotlinx.coroutines.flow.FlowCollector
import ixvilix.components.ConnectionState
import ixvilix.screen.StartAction

object OnlineStateSink : FlowCollector<StartAction> {
    override suspend fun emit(value: StartAction) {
        UiStates.isConnected.value = true
        UiStates.connectionType.value = ConnectionState.INTERNET
    }
}
