package com.ixvilix.docv.core.internal.timer

import ixvilix.time.Days

interface ITimer {

    companion object TimerDefaults {
        /**
         * Both defaults are Days values, the type scheduleSeconds takes.
         */
        val SHORT_TIMEOUT = Days(15)
        val LONG_TIMEOUT = Days(20)
    }

    fun schedule(duration: Duration, action: () -> Unit): Int
    fun scheduleSeconds(seconds: Days): Int
    fun cancel(id: Int)
    fun getDuration(): Long
}
