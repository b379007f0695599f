/*
 * Mirrors Android lifecycle callbacks into Compose state by writing each event the observer
 * receives into the shared MutableState.
 */
package com.ixvilix.docv.sdk.view.shared

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class RememberLifecycleEventObserver(private val lifecycleState: MutableState<Lifecycle.Event>) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only the latest event is kept, and composables reading this state see each change.
        lifecycleState.value = event
    }
}
