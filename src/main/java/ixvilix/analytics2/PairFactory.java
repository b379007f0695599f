/*
 * Builds analytics events; createEvent only delegates to create, so overriding create changes
 * both, and the default returns a KeyValuePair.
 */
package ixvilix.analytics2;

import ixvilix.analytics.AnalyticsEvent;

public interface PairFactory {
    default AnalyticsEvent create(String key, String value) {
        return new KeyValuePair(key, value);
    }

    default AnalyticsEvent createEvent(String key, String value) {
        return create(key, value);
    }
}
