/*
 * Handles each ResetAction by setting the shared UI states to connected with connection type
 * TRY_AGAIN, ignoring the event's contents.
 */
package ixvilix.events

import kotlinx.coroutines.flow.FlowCollector
import ixvilix.components.ConnectionState
import ixvilix.screen.ResetAction

object TryAgainCollector : FlowCollector<ResetAction> {
    override suspend fun emit(value: ResetAction) {
        UiStates.isConnected.value = true
        UiStates.connectionType.value = ConnectionState.TRY_AGAIN
    }
}
