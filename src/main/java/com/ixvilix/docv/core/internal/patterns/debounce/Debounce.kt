package com.ixvilix.docv.core.internal.patterns.debounce

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs this action on the first call and ignores further calls until [waitMs] have passed, so a
 * double tap acts once.
 */
fun (() -> Unit).debounce(waitMs: Long = 500L, coroutineScope: CoroutineScope): () -> Unit {
    var waiting: Job? = null
    return {
        // Calls are dropped only while the delay job is active. If the scope is cancelled, the job
        // is never active, so every call runs.
        if (waiting?.isActive != true) {
            this()
            waiting = coroutineScope.launch { delay(waitMs) }
        }
    }
}
