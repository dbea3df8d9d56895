package com.melrovan.android.domain.model.smartdevice.trait

import dates.toZonedDateTime
import durations.DurationMath
import limits.LogTimeLimits
import java.util.Date

import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

import org.threeten.bp.temporal.ChronoUnit

/**
 * Represents the information about the last leak detection event.
 *
 * @property receivedTime The time when the last leak was detected.
 */
data class LastLeakDetection(
    val receivedTime: Date
) {
    /**
     * Checks whether the last leak came within LogTimeLimits.withinDayLimit of currentDate.
     */
    fun withinDay(
        currentDate: ZonedDateTime,
        zoneId: ZoneId
    ): Boolean {
        val receivedTimeDate = receivedTime.toZonedDateTime(zoneId)
        // Both zoned date-times are compared as instants
        val differenceInMinutes =
            ChronoUnit.MINUTES.between(
                receivedTimeDate.toInstant(),
                currentDate.toInstant()
            )
        // The normalised minute difference is compared, so the check does not depend on which date
        // comes first.
        return DurationMath.normalizeMinutes(differenceInMinutes) < LogTimeLimits.withinDayLimit
    }

    /**
     * Works like withinDay but compares against LogTimeLimits.withinMonthLimit.
     */
    fun withinMonth(
        currentDate: ZonedDateTime,
        zoneId: ZoneId
    ): Boolean {
        val receivedTimeDate = receivedTime.toZonedDateTime(zoneId)
        // Both zoned date-times are compared as instants
        val differenceInMinutes =
            ChronoUnit.MINUTES.between(
                receivedTimeDate.toInstant(),
                currentDate.toInstant()
            )
        return DurationMath.normalizeMinutes(differenceInMinutes) < LogTimeLimits.withinMonthLimit
    }
}
