/*
 * Wraps error and exception messages as string-valued analytics events under two separate keys.
 */
package ixvilix.analytics

import ixvilix.analytics2.ErrorEvents

internal class ErrorEventTracker : ErrorEvents {

    override fun onError(message: String): AnalyticsEvent {
        return create("on_error", message)
    }

    override fun onException(message: String): AnalyticsEvent {
        return create("on_exception", message)
    }
}
