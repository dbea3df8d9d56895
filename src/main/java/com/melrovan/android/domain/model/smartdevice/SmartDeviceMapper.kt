package com.melrovan.android.domain.model.smartdevice

import devicedto.SmartDeviceDto

object SmartDeviceMapper {
    fun SmartDeviceDto.toSmartDevice(): SmartDevice {
        TODO()
    }

    fun Collection<SmartDeviceDto>.toSmartDevices(): List<SmartDevice> {
        return map { it.toSmartDevice() }
    }

    fun Collection<SmartDeviceDto>.toLights(): List<Light> {
        // Keeps only the devices that map to Light, so the result can be shorter than the input or
        // empty.
        return toSmartDevices().filterIsInstance<Light>()
    }
}
