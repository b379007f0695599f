package com.ixvilix.docv.core.internal.timer

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import ixvilix.time.Seconds

/**
 * Runs scheduled actions on the main thread. Cancelling a timer stops its action and keeps the
 * time it ran, which [getDuration] gives in milliseconds.
 */
class Timer : ITimer {
    private val handler = Handler(Looper.getMainLooper())
    private val started = HashMap<Int, Long>()
    private val actions = HashMap<Int, Runnable>()
    private var nextId = 0
    private var lastDuration = 0L

    @Synchronized
    override fun schedule(duration: Duration, action: () -> Unit): Int {
        val id = ++nextId
        // The action removes itself when it runs. A later cancel then stops nothing, but it still
        // records the duration.
        val runnable = Runnable { synchronized(this) { actions.remove(id) }; action() }
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes.
        started[id] = SystemClock.elapsedRealtime()
        actions[id] = runnable
        handler.postDelayed(runnable, duration.millis)
        return id
    }

    /**
     * The action does nothing; the timer is used only to measure time until cancel.
     */
    override fun scheduleSeconds(seconds: Seconds): Int = schedule(seconds) {}

    @Synchronized
    override fun cancel(id: Int) {
        actions.remove(id)?.let(handler::removeCallbacks)
        started.remove(id)?.let { lastDuration = SystemClock.elapsedRealtime() - it }
    }

    /**
     * Only the most recent cancel is kept. This is zero before any cancel.
     */
    override fun getDuration(): Long = lastDuration
}
