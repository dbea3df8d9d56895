package com.melrovan.android.domain.model.smartdevice

import com.melrovan.android.domain.model.smartdevice.SmartDeviceLogMapper.toSmartDeviceLogs
import devicedto.DeviceType
import devicelogdto.SmartDeviceLogDto
import dto.LogType
import java.util.Date
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

class SmartDeviceLogMapperTest {
    @Test
    fun logsMapInOrderAndTellWhetherTheyCameWithinADay() {
        // 08:30 UTC is 10:30 in Berlin, so the zone changes the wall time but not the 24-hour
        // distance.
        val leakAt = Date.from(java.time.Instant.parse("2024-05-02T08:30:00Z"))
        val dtos = listOf(
            SmartDeviceLogDto(UUID.randomUUID(), UUID.randomUUID(), "Sink", UUID.randomUUID(), "Unit 4B", DeviceType.LEAK_DETECTOR, LogType.LEAK_DETECTION, leakAt),
            SmartDeviceLogDto(UUID.randomUUID(), UUID.randomUUID(), "Sink", UUID.randomUUID(), "Unit 4B", DeviceType.UNKNOWN, LogType.UNKNOWN, leakAt),
        )
        val logs = dtos.toSmartDeviceLogs()
        assertEquals(dtos.map { it.uuid }, logs.map { it.uuid })
        assertEquals(SmartDeviceLog(dtos[0].uuid, dtos[0].deviceUuid, "Sink", dtos[0].spaceUuid, "Unit 4B", Type.LEAK_DETECTOR, com.melrovan.android.domain.model.smartdevice.LogType.LEAK_DETECTION, leakAt), logs[0])
        // A DTO of unknown device type maps to Type.UNKNOWN without failing.
        assertEquals(Type.UNKNOWN, logs[1].deviceType)

        val zone = ZoneId.of("Europe/Berlin")
        fun at(instant: String) = ZonedDateTime.parse(instant).withZoneSameInstant(zone)
        // One second short of 24 hours counts. So does a leak 23h59m after "now", measured by
        // distance.
        assertTrue(logs[0].withinDay(at("2024-05-03T08:29:59Z"), zone))
        assertTrue(logs[0].withinDay(at("2024-05-01T08:31:00Z"), zone))
        // Exactly 24 hours after the leak is outside the day.
        assertFalse(logs[0].withinDay(at("2024-05-03T08:30:00Z"), zone))
    }
}
