/*
 * Reports a back-arrow press to the API as a key/value metadata pair on the session's current
 * step, sent in the background.
 */
package ixvilix.analytics

import com.ixvilix.docv.core.ui.ISession
import ixvilix.analytics2.Action
import ixvilix.analytics2.BackNavigationEvents
import ixvilix.auth.MetadataApi
import ixvilix.auth.MetadataRequest
import ixvilix.di.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The back arrow's action: reports the back navigation as metadata of the current step. */
internal class BackNavigationAction : Action {
    override fun execute() {
        val event = MetadataFactory.create<BackNavigationEvents>().backButtonNavigated()
        // When there is no current step, the press goes unreported. The event is still built
        // first.
        val step = ServiceLocator.get<ISession>().currentStepOrNull() ?: return
        // A fresh IO scope is made for each press and is bound to no lifecycle, so the send can
        // outlive the screen.
        CoroutineScope(Dispatchers.IO).launch {
            ServiceLocator.get<MetadataApi>().sendMetadata(step.id, MetadataRequest(mapOf(event.key to event.value)), true, false)
        }
    }
}
