/*
 * Does for the review model what the start action does for capture. When online it flags sending
 * and processing and launches stopCapture on a Default-dispatcher coroutine; when offline it only
 * sets the connection state to internet.
 */
package ixvilix.analytics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ixvilix.auth.NetworkChecker
import ixvilix.components.ConnectionState
import ixvilix.events.UiStates

class StopCaptureAction(
    private val model: CaptureReviewViewModel,
) : () -> Unit {
    override fun invoke() {
        if (NetworkChecker.isNetworkAvailable()) {
            UiStates.isSending.value = true
            model.mutableProcessing.value = true

            CoroutineScope(Dispatchers.Default).launch {
                model.stopCapture()
            }
        } else {
            // Unlike the start action, this branch leaves mutableProcessing unchanged.
            UiStates.isConnected.value = true
            UiStates.connectionType.value = ConnectionState.INTERNET
        }
    }
}
