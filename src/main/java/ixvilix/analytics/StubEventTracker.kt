/*
 * Implements the key/value event factory so that every create call throws NullPointerException
 * without building an event.
 */
package ixvilix.analytics

import ixvilix.analytics2.ExtendedPairFactory

class StubEventTracker : ExtendedPairFactory {
    override fun create(key: String, value: String): AnalyticsEvent {
        // Always fails
        throw NullPointerException()
    }
}
