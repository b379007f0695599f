/*
 * On each StopAction, reports a sending connection when the sending flag is set; otherwise it only
 * clears the connected flag, leaving connectionType unchanged.
 */
package ixvilix.events

import kotlinx.coroutines.flow.FlowCollector
import ixvilix.components.ConnectionState
import ixvilix.screen.StopAction

object SendingStateSink : FlowCollector<StopAction> {
    override suspend fun emit(value: StopAction) {
        if (UiStates.isSending.value) {
            UiStates.isConnected.value = true
            UiStates.connectionType.value = ConnectionState.SENDING
        } else {
            UiStates.isConnected.value = false
        }
    }
}
