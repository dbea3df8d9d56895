/*
 * Converts device log transfer objects into domain log entries, copying most fields unchanged and
 * translating the device type and log type through their own mappers.
 */
package com.melrovan.android.domain.model.smartdevice

import com.melrovan.android.domain.model.smartdevice.LogTypeMapper.toLogType
import com.melrovan.android.domain.model.smartdevice.TypeMapper.toType
import devicelogdto.SmartDeviceLogDto

object SmartDeviceLogMapper {
    fun SmartDeviceLogDto.toSmartDeviceLog(): SmartDeviceLog {
        // Arguments are positional, so their order must follow the SmartDeviceLog constructor's
        // parameter order.
        return SmartDeviceLog(
            uuid,
            deviceUuid,
            deviceName,
            spaceUuid,
            spaceName,
            deviceType.toType(),
            logType.toLogType(),
            timestamp,
        )
    }

    fun Collection<SmartDeviceLogDto>.toSmartDeviceLogs(): List<SmartDeviceLog> {
        return map { it.toSmartDeviceLog() }
    }
}
