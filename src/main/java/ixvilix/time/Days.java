package ixvilix.time;

import com.ixvilix.docv.core.internal.timer.Duration;

/**
 * Amount counted in days; the unit comes from the subclass, not a parameter.
 */
public final class Days extends Duration {
    public Days(long value) {
        super(value);
    }
}
