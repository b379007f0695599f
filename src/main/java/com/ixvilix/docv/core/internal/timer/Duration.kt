/*
 * Holds a count in a unit chosen by the runtime subclass: Milliseconds, Seconds, Minutes or Hours.
 * Conversion, equality, comparison and subtraction all go through millis, which is the count times
 * the subclass's factor. Converting to a coarser unit uses integer division, so any remainder is
 * dropped.
 */
package com.ixvilix.docv.core.internal.timer

import ixvilix.time.Hours
import ixvilix.time.Milliseconds
import ixvilix.time.Minutes
import ixvilix.time.Seconds

abstract class Duration(val duration: Long) : Comparable<Duration> {

    companion object {
        const val SECONDS_FACTOR = 1000L
        const val MILLIS_FACTOR = 1L
        const val MINUTES_FACTOR = 60000L
        const val HOURS_FACTOR = 3600000L
    }

    /**
     * Computed once on first use. Minutes(2) gives 2 × 60000 = 120000.
     */
    val millis: Long by lazy {
        factor * duration
    }

    /**
     * Any subclass other than the four listed throws IllegalStateException from error() when
     * factor is read, and so does millis.
     */
    val factor: Long
        get() = when (this) {
            is Milliseconds -> MILLIS_FACTOR
            is Hours -> HOURS_FACTOR
            is Seconds -> SECONDS_FACTOR
            is Minutes -> MINUTES_FACTOR
            else -> error("Unknown unit ${this::class.simpleName}")
        }

    fun toMillis(): Milliseconds {
        //milliseconds to milliseconds
        return if (this is Milliseconds) {
            this
        } else Milliseconds(millis)
    }

    fun toSeconds(): Seconds {
        //milliseconds to seconds
        return if (this is Seconds) {
            this
        } else Seconds(millis / SECONDS_FACTOR)
    }

    fun toMinutes(): Minutes {
        //milliseconds to minutes
        return if (this is Minutes) {
            this
        } else Minutes(millis / MINUTES_FACTOR)
    }

    fun toHours(): Hours {
        //milliseconds to hour
        return if (this is Hours) {
            this
        } else Hours(millis / HOURS_FACTOR)
    }

    override fun compareTo(other: Duration): Int {
        // The result is negative when this duration is shorter than other, zero when equal and
        // positive when longer.
        return (millis - other.millis).toInt()
    }

    override fun toString(): String {
        return buildString {
            append(this@Duration::class.simpleName!!)
            append("(")
            append(duration)
            append(")")
        }
    }

    override fun equals(other: Any?): Boolean {
        // Equality ignores the unit, so Minutes(1) equals Seconds(60).
        return other is Duration && millis == other.millis
    }

    operator fun minus(other: Duration): Duration {

        // The result takes the coarser unit of the two operands
        val highestFactor = if (factor > other.factor) {
            factor
        } else {
            other.factor
        }

        // The difference is taken in milliseconds, then converted to the class with the largest
        // factor. Integer division truncates: 90000 ms with MINUTES_FACTOR gives Minutes(1).
        var difference: Duration = Milliseconds(millis - other.millis)

        // MILLIS_FACTOR falls to the else branch and leaves the Milliseconds result as it is. For
        // example, Hours(1) minus Minutes(30) gives 1800000 ms, and toHours() makes that Hours(0).
        when (highestFactor) {
            HOURS_FACTOR -> {
                difference = difference.toHours()
            }

            SECONDS_FACTOR -> {
                difference = difference.toSeconds()
            }

            MINUTES_FACTOR -> {
                difference = difference.toMinutes()
            }

            else -> {
                /* no-op */
            }
        }
        return difference
    }
}
