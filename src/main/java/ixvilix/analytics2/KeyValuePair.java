/*
 * Pairs a key and a value as an AnalyticsEvent; both are final fields set once by the constructor
 * and returned as-is by the getters.
 */
package ixvilix.analytics2;

import ixvilix.analytics.AnalyticsEvent;

public final class KeyValuePair implements AnalyticsEvent {
    public final String key;
    public final String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final String getKey() {
        return this.key;
    }

    @Override
    public final String getValue() {
        return this.value;
    }
}
