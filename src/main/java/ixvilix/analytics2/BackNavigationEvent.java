package ixvilix.analytics2;

import ixvilix.analytics.AnalyticsEvent;

/**
 * Produces the back-button analytics event.
 */
public final class BackNavigationEvent implements BackNavigationEventFactory {
    @Override
    public final AnalyticsEvent backButtonNavigation() {
        // The boolean true is passed through as the value, never converted to text here.
        return createTypedPair("user_action_back_button_navigation", true);
    }

    @Override
    public final AnalyticsEvent createPair(String key, String valueStr) {
        return BackNavigationEventDefaults.create(key, valueStr);
    }

    /**
     * Typed values are passed unconverted, unlike createPair which takes text.
     */
    public final <T> AnalyticsEvent createTypedPair(String key, T value) {
        // The key argument is ignored; the event name is always the back navigation one.
        return BackNavigationEventDefaults.create(this, "user_action_back_button_navigation", value);
    }
}
