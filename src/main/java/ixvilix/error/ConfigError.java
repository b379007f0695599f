/*
 * Declares configuration fetch failures as singleton subclasses of IxvilixError, each with a fixed
 * message and a code built from a base of 12000. Feature configuration fetch failure reports
 * 12010, and configuration fetch failure reports 12020.
 */
package ixvilix.error;

import com.ixvilix.docv.core.response.errors.external.IxvilixError;

public abstract class ConfigError extends IxvilixError {
    public final int baseCode = 12000;

    public static final class ConfigFetchError extends ConfigError {
        public static final ConfigFetchError instance = new ConfigFetchError();
        public static final String message = "Failed to fetch configuration from API.";
        /**
         * baseCode is an instance field, so this line reads it through instance. Static fields
         * initialize in textual order, so instance must stay declared above this line, or it is
         * still null here.
         */
        public static final int errorCode = instance.baseCode + 20;

        @Override
        public final String getMessage() {
            return message;
        }

        @Override
        public final int getCode() {
            return errorCode;
        }
    }

    public static final class FeatureConfigFetchError extends ConfigError {
        public static final FeatureConfigFetchError instance = new FeatureConfigFetchError();
        public static final String message = "Failed to fetch feature configuration from API.";
        public static final int errorCode = instance.baseCode + 10;

        @Override
        public final String getMessage() {
            return message;
        }

        @Override
        public final int getCode() {
            return errorCode;
        }
    }
}
