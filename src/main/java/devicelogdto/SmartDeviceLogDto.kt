package devicelogdto

import devicedto.DeviceType
import dto.LogType
import java.util.Date
import java.util.UUID

/**
 * One device event as the data layer hands it to SmartDeviceLogMapper.
 */
data class SmartDeviceLogDto(
    val uuid: UUID,
    val deviceUuid: UUID,
    val deviceName: String,
    val spaceUuid: UUID,
    val spaceName: String,
    val deviceType: DeviceType,
    val logType: LogType,
    val timestamp: Date,
)
