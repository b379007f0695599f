/*
 * Defines session failures as singletons with fixed messages, whose codes add a per-error offset
 * to each instance's base. With a superclass code of B, create reports B+320 and submit reports
 * B+330.
 */
package ixvilix.error;

import com.ixvilix.docv.core.response.errors.external.IxvilixError;

/**
 * Session codes sit 300 above the base code from IxvilixError's getCode.
 */
public abstract class SessionError extends IxvilixError {
    /**
     * super.getCode calls IxvilixError's implementation directly, skipping the subclass overrides.
     * Those overrides would return the static errorCode, which is still 0 while it is being
     * computed.
     */
    public final int baseCode = super.getCode() + 300;

    public static final class SessionCreateError extends SessionError {
        public static final SessionCreateError instance = new SessionCreateError();
        public static final String message = "Unable to create session.";
        /**
         * Static fields initialize in order, so instance must be declared above this line or
         * reading baseCode here would hit null.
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

    public static final class SessionSubmitError extends SessionError {
        public static final SessionSubmitError instance = new SessionSubmitError();
        public static final String message = "Unable to submit session.";
        public static final int errorCode = instance.baseCode + 30;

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
