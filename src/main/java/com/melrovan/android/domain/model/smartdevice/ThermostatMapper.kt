package com.melrovan.android.domain.model.smartdevice

import devicedto.SmartDeviceDto
import devicedto.TstatHvacModeDto

import com.melrovan.android.domain.model.smartdevice.trait.HvacModeStatus

object ThermostatMapper {
    fun SmartDeviceDto.toThermostat(): Thermostat {
        TODO()
    }

    fun HvacModeStatus.toTstatHvacModeDto(): TstatHvacModeDto {
        // Exhaustive over HvacModeStatus, so a new status fails to compile until it is mapped
        // here.
        return when (this) {
            HvacModeStatus.OFF -> TstatHvacModeDto.OFF
            HvacModeStatus.HEAT -> TstatHvacModeDto.HEAT
            HvacModeStatus.COOL -> TstatHvacModeDto.COOL
            HvacModeStatus.AUTO -> TstatHvacModeDto.AUTO
        }
    }
}
