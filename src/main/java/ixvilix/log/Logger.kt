/*
 * Logging that writes to the Android log through one guarded write method and forwards some events
 * to attached listeners. Only log with an event, logInfo, record and logError dispatch. The
 * throwable-plus-lambda overloads, logEvent, and the level helpers only write. Listeners sit in a
 * list guarded by synchronized.
 */
package ixvilix.log

import android.util.Log as AndroidLog

/**
 * The SDK's logger: writes to Android's log and never throws. Events logged through [log],
 * [logInfo], [logError] and [record] also reach every attached [Listener].
 */
open class Logger(private val tag: String = "Ixvilix") {

    fun interface Listener {
        fun onEvent(event: Any)
    }

    private val listeners = mutableListOf<Listener>()

    fun attach(listener: Listener) {
        synchronized(listeners) { listeners.add(listener) }
    }

    fun record(event: Any) = logInfo(event)

    fun log(event: Any) {
        // An event that is a lambda is called only when the text is built, and it is never
        // dispatched. Any other event is written with toString and then passed to listeners.
        write(AndroidLog.INFO, null) { if (event is Function0<*>) event().toString() else event.toString() }
        if (event !is Function0<*>) dispatch(event)
    }

    fun log(throwable: Throwable?, message: () -> String) = write(AndroidLog.INFO, throwable, message)

    fun logInfo(event: Any) = log(event)

    fun logError(throwable: Throwable?, event: Any) {
        write(AndroidLog.ERROR, throwable) { event.toString() }
        dispatch(event)
    }

    /** An analytics event with its data, as the navigation reports each screen. */
    fun logEvent(event: String, eventData: Map<String, String> = emptyMap()) =
        write(AndroidLog.INFO, null) { if (eventData.isEmpty()) event else "$event $eventData" }

    fun warn(throwable: Throwable?, message: () -> String) = write(AndroidLog.WARN, throwable, message)
    fun debug(message: () -> String) = write(AndroidLog.DEBUG, null, message)
    fun info(message: () -> String) = write(AndroidLog.INFO, null, message)
    fun error(message: () -> String) = write(AndroidLog.ERROR, null, message)
    fun e(message: () -> String) = error(message)
    fun d(message: () -> String) = debug(message)

    private fun dispatch(event: Any) {
        // The copy is taken under the lock, so attaching during a dispatch cannot disturb the
        // loop, and listeners run outside the lock. runCatching keeps one failing listener from
        // stopping the rest or reaching the caller.
        val attached = synchronized(listeners) { listeners.toList() }
        attached.forEach { runCatching { it.onEvent(event) } }
    }

    private fun write(priority: Int, throwable: Throwable?, message: () -> String) {
        runCatching {
            // A message lambda that throws is logged as a failure text instead. The outer
            // runCatching also swallows a failure of println itself, so write never throws.
            val text = runCatching(message).getOrElse { "log message failed: $it" }
            AndroidLog.println(priority, tag, if (throwable == null) text else "$text\n${AndroidLog.getStackTraceString(throwable)}")
        }
    }
}
