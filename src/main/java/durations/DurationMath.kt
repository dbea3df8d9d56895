package durations

import kotlin.math.abs

/**
 * For example, -90 and 90 both give 90; Long.MIN_VALUE stays negative.
 */
object DurationMath {
    /** The length of a span of minutes, whichever of its ends comes first. */
    fun normalizeMinutes(minutes: Long): Long = abs(minutes)
}
