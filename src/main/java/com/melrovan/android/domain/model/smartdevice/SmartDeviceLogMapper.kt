package com.melrovan.android.domain.model.smartdevice

import devicelogdto.SmartDeviceLogDto

object SmartDeviceLogMapper {
    fun SmartDeviceLogDto.toSmartDeviceLog(): SmartDeviceLog {
        TODO()
    }

    fun Collection<SmartDeviceLogDto>.toSmartDeviceLogs(): List<SmartDeviceLog> {
        // Preserves input order, with one log per DTO.
        return map { it.toSmartDeviceLog() }
    }
}
