package ixvilix.analytics

import ixvilix.analytics2.KeyValuePair

/**
 * Builds an event from a key and a value; a non-string value is sent as its text form.
 */
fun <T> create(key: String, value: T): AnalyticsEvent = KeyValuePair(key, value.toString())

/**
 * Same as create. A null value becomes the text "null".
 */
fun <T> trackEvent(key: String, value: T): AnalyticsEvent = create(key, value)

fun <T> buildEvent(key: String, value: T): AnalyticsEvent = create(key, value)

fun <T> buildEventWithValue(key: String, value: T): AnalyticsEvent = create(key, value)
