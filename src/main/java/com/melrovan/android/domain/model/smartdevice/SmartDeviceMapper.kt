/*
 * Turns device transfer objects into domain devices by resolving the reported type and handing the
 * object to the matching per-type mapper; unrecognised types become unknown devices.
 */
package com.melrovan.android.domain.model.smartdevice

import com.melrovan.android.domain.model.smartdevice.HubMapper.toHub
import com.melrovan.android.domain.model.smartdevice.LeakDetectorMapper.toLeakDetector
import com.melrovan.android.domain.model.smartdevice.LightMapper.toLight
import com.melrovan.android.domain.model.smartdevice.ThermostatMapper.toThermostat
import com.melrovan.android.domain.model.smartdevice.TypeMapper.toType
import devicedto.SmartDeviceDto

object SmartDeviceMapper {
    fun SmartDeviceDto.toSmartDevice(): SmartDevice {
        // The when is exhaustive over Type and has no else, so a new Type constant will not
        // compile until it gets a branch here.
        return when (type.toType()) {
            Type.HUB -> toHub()
            Type.LEAK_DETECTOR -> toLeakDetector()
            Type.LIGHT -> toLight()
            Type.THERMOSTAT -> toThermostat()
            Type.UNKNOWN -> toUnknownDevice()
        }
    }

    fun Collection<SmartDeviceDto>.toSmartDevices(): List<SmartDevice> {
        return map { it.toSmartDevice() }
    }

    /**
     * Every element is fully converted first, and the devices that are not lights are then
     * dropped.
     */
    fun Collection<SmartDeviceDto>.toLights(): List<Light> {
        return toSmartDevices().filterIsInstance<Light>()
    }
}
