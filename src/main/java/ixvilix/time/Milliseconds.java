package ixvilix.time;

import com.ixvilix.docv.core.internal.timer.Duration;

/**
 * Amount counted in milliseconds; the unit comes from the subclass, not a parameter.
 */
public final class Milliseconds extends Duration {
    public Milliseconds(long value) {
        // The value is counted in milliseconds, so 1500 means 1.5 seconds.
        super(value);
    }
}
