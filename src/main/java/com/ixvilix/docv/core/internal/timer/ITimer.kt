package com.ixvilix.docv.core.internal.timer

import ixvilix.time.Seconds

interface ITimer {

    companion object TimerDefaults {
        /**
         * Both defaults are Seconds values, the type scheduleSeconds takes.
         */
        val SHORT_TIMEOUT = Seconds(15)
        val LONG_TIMEOUT = Seconds(20)
    }

    fun schedule(duration: Duration, action: () -> Unit): Int
    fun scheduleSeconds(seconds: Seconds): Int
    fun cancel(id: Int)
    fun getDuration(): Long
}
