/*
 * Defines three short-code failures, each a singleton with a fixed message. Each code is
 * IxvilixError's code plus 10 for an empty code, 20 for an invalid code and 30 for an
 * unauthenticated session. Each subclass computes its code once, in its static initializer, by
 * calling the private baseCode on the instance it has just built.
 */
package ixvilix.error;

import com.ixvilix.docv.core.response.errors.external.IxvilixError;

/**
 * Short-code failures; each code is the base IxvilixError code plus a fixed offset.
 */
public abstract class ShortCodeError extends IxvilixError {

    public static final class EmptyShortCodeError extends ShortCodeError {
        public static final EmptyShortCodeError instance = new EmptyShortCodeError();
        public static final String message = "Short code is empty or null.";
        /**
         * This runs after instance is assigned because static fields initialize in textual order;
         * moving code above instance would make this a null dereference. If IxvilixError's code is
         * B, this yields B+10.
         */
        public static final int code = instance.baseCode() + 10;

        @Override
        public final String getMessage() {
            return message;
        }

        @Override
        public final int getCode() {
            return code;
        }

        // IxvilixError's own code, bypassing the override above.
        private int baseCode() {
            // Calling getCode here instead would dispatch to the override and read the static
            // code, which is still 0 during initialization, giving 10 rather than B+10.
            return super.getCode();
        }
    }

    public static final class InvalidShortCodeError extends ShortCodeError {
        public static final InvalidShortCodeError instance = new InvalidShortCodeError();
        public static final String message = "Invalid short code.";
        /**
         * Relies on instance being initialized above it, as in the empty case; this yields B+20.
         */
        public static final int code = instance.baseCode() + 20;

        @Override
        public final String getMessage() {
            return message;
        }

        @Override
        public final int getCode() {
            return code;
        }

        // IxvilixError's own code, bypassing the override above.
        private int baseCode() {
            return super.getCode();
        }
    }

    public static final class SessionNotAuthenticatedError extends ShortCodeError {
        public static final SessionNotAuthenticatedError instance = new SessionNotAuthenticatedError();
        public static final String message = "Session is not authenticated.";
        /**
         * Relies on instance being initialized above it, as in the empty case; this yields B+30.
         */
        public static final int code = instance.baseCode() + 30;

        @Override
        public final String getMessage() {
            return message;
        }

        @Override
        public final int getCode() {
            return code;
        }

        // IxvilixError's own code, bypassing the override above.
        private int baseCode() {
            return super.getCode();
        }
    }
}
