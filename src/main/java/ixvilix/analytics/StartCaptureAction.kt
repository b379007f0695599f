/*
 * A callable that starts a capture run when the network is available and otherwise raises the
 * internet connection state. When online it marks the model and UI as processing and sending, then
 * launches runCapture on a Default-dispatcher coroutine.
 */
package ixvilix.analytics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ixvilix.events.UiStates
import ixvilix.components.ConnectionState
import ixvilix.auth.NetworkChecker

class StartCaptureAction(private val model: CaptureViewModel) : () -> Unit {
    override fun invoke() {
        if (NetworkChecker.isNetworkAvailable()) {
            model.mutableProcessing.value = true
            UiStates.isSending.value = true
            // A new scope is created on each call and is not tied to a lifecycle, so the launched
            // work is not cancelled with the screen.
            CoroutineScope(Dispatchers.Default).launch {
                model.runCapture()
            }
        } else {
            // When offline, processing is set false and isConnected is written as true.
            model.mutableProcessing.value = false
            UiStates.isConnected.value = true
            UiStates.connectionType.value = ConnectionState.INTERNET
        }
    }
}
