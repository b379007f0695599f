/*
 * Turns error and exception messages into analytics events built by the shared error defaults. The
 * two events differ only in key, on_error versus on_exception, and carry the message as the value.
 */
package ixvilix.analytics

import ixvilix.analytics2.ErrorEvents

class ErrorEventFactory : ErrorEvents {
    override fun onError(message: String) =
        ErrorEvents.ErrorEventDefaults.createEvent(
            "on_error",
            message
        )

    override fun onException(message: String) =
        ErrorEvents.ErrorEventDefaults.createEvent(
            "on_exception",
            message
        )


    override fun createEvent(key: String, value: String) =
        ErrorEvents.ErrorEventDefaults.createEvent(key, value)
}
