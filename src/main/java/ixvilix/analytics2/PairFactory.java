package ixvilix.analytics2;

import ixvilix.analytics.AnalyticsEvent;

/**
 * Builds an analytics event from a key and a string value.
 */
public interface PairFactory {
    AnalyticsEvent create(String key, String value);
}
