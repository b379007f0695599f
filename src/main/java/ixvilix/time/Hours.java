/*
 * Duration subclass whose constructor passes the long value unchanged to Duration.
 */
package ixvilix.time;

import com.ixvilix.docv.core.internal.timer.Duration;

public final class Hours extends Duration {
    public Hours(long value) {
        super(value);
    }
}
