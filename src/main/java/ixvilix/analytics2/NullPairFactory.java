package ixvilix.analytics2;

import ixvilix.analytics.AnalyticsEvent;

/**
 * Placeholder factory for callers that must hold a PairFactory but never build events.
 */
public final class NullPairFactory implements ExtendedPairFactory {
    @Override
    public final AnalyticsEvent create(String key, String value) {
        // Not supported: always throws a NullPointerException.
        throw null;
    }
}
