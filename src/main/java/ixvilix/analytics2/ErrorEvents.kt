/*
 * Builds error and exception events whose value is the message string, unchanged; errorEvent and
 * exceptionEvent forward to onError and onException, so the keys live only there.
 */
package ixvilix.analytics2

import ixvilix.analytics.AnalyticsEvent

/**
 * Error and exception events, with the message as the value.
 */
interface ErrorEvents {
  fun onError(message: String): AnalyticsEvent = createEvent("on_error", message)
  fun errorEvent(message: String): AnalyticsEvent = onError(message)

  fun onException(message: String): AnalyticsEvent = createEvent("on_exception", message)
  fun exceptionEvent(message: String): AnalyticsEvent = onException(message)

  fun createEvent(key: String, value: String): AnalyticsEvent = ErrorEventDefaults.createEvent(key, value)

  object ErrorEventDefaults : EventDefaults()
}
