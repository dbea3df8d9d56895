package limits

/**
 * How recent, in minutes, an event must be to count as within a day or within a month.
 */
object LogTimeLimits {
    /**
     * 1440 minutes.
     */
    const val withinDayLimit: Long = 24L * 60

    /**
     * 43200 minutes, a month counted as 30 days.
     */
    const val withinMonthLimit: Long = 30L * 24 * 60
}
