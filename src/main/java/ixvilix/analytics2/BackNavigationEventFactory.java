package ixvilix.analytics2;

import ixvilix.analytics.AnalyticsEvent;

/**
 * The back button event, as the screens' back navigation factories build it.
 */
public interface BackNavigationEventFactory {
    default AnalyticsEvent backButtonNavigation() {
        // String.valueOf turns true into the value "true".
        return BackNavigationEventDefaults.create(this, "user_action_back_button_navigation", true);
    }

    /**
     * Same event as backButtonNavigation.
     */
    default AnalyticsEvent onBackButtonNavigated() {
        return backButtonNavigation();
    }

    /**
     * Same event as backButtonNavigation.
     */
    default AnalyticsEvent backButtonEvent() {
        return backButtonNavigation();
    }

    default AnalyticsEvent createPair(String key, String value) {
        return BackNavigationEventDefaults.create(key, value);
    }

    /**
     * A value that is not a string is sent as its text form; owner is the factory the event is
     * built for.
     */
    final class BackNavigationEventDefaults {
        /**
         * Private constructor: only the static builders are used.
         */
        private BackNavigationEventDefaults() {
        }

        public static AnalyticsEvent create(String key, String value) {
            return new KeyValuePair(key, value);
        }

        public static <T> AnalyticsEvent create(BackNavigationEventFactory owner, String key, T value) {
            // A null value is sent as the text "null".
            return create(key, String.valueOf(value));
        }
    }
}
