/*
 * Holds one device log entry with its device, space, type and time, and decides whether that entry
 * lies within a limit of a given moment.
 */
package com.melrovan.android.domain.model.smartdevice

import dates.toZonedDateTime
import durations.DurationMath
import limits.LogTimeLimits
import java.util.Date
import java.util.UUID
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit

data class SmartDeviceLog(
    val uuid: UUID,
    val deviceUuid: UUID,
    val deviceName: String,
    val spaceUuid: UUID,
    val spaceName: String,
    val deviceType: Type,
    val logType: LogType,
    val timestamp: Date,
) {
    /**
     * Compares the log's [timestamp] with [currentDate] as instants, counted in whole minutes.
     */
    fun withinDay(currentDate: ZonedDateTime, zoneId: ZoneId): Boolean {
        // Both moments are rebuilt as Instants from local date-time, offset and nanosecond, so the
        // zone only changes the representation and not the instant compared.
        val timestampDate: ZonedDateTime = timestamp.toZonedDateTime(zoneId)
        val timestampInstant = Instant.ofEpochSecond(
            timestampDate.toLocalDateTime().toEpochSecond(timestampDate.offset),
            timestampDate.toLocalTime().nano.toLong(),
        )
        val currentDateInstant = Instant.ofEpochSecond(
            currentDate.toLocalDateTime().toEpochSecond(currentDate.offset),
            currentDate.toLocalTime().nano.toLong(),
        )
        // Truncates toward zero and is negative if the log comes after currentDate. For example,
        // 10:00:00 to 10:59:59 gives 59.
        val duration = ChronoUnit.MINUTES.between(timestampInstant, currentDateInstant)
        // Strict comparison: a normalized count equal to the limit counts as outside.
        return DurationMath.normalizeMinutes(duration) < LogTimeLimits.withinDayLimit
    }
}
