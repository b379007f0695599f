/*
 * Builds error analytics events by passing the message to buildEvent under an on_error or
 * on_exception key.
 */
package ixvilix.analytics

import ixvilix.analytics2.ErrorEvents

class ErrorEventFactory2 : ErrorEvents {
    override fun buildOnErrorEvent(message: String): AnalyticsEvent {
        return buildEvent("on_error", message)
    }

    override fun buildOnExceptionEvent(message: String): AnalyticsEvent {
        return buildEvent("on_exception", message)
    }
}
