/*
 * Builds a Thermostat from a device transfer object by converting its raw traits once and then
 * picking the first trait of each kind. It also maps the domain HVAC mode status to its transfer
 * enum counterpart.
 */
package com.melrovan.android.domain.model.smartdevice

import com.melrovan.android.domain.model.smartdevice.ConnectionStatusMapper.toConnectionStatus
import com.melrovan.android.domain.model.smartdevice.ConsentStatusMapper.toConsentStatus
import com.melrovan.android.domain.model.smartdevice.ManufacturerMapper.toManufacturer
import com.melrovan.android.domain.model.smartdevice.ModelMapper.toModel
import com.melrovan.android.domain.model.smartdevice.UpdateStatusMapper.toUpdateStatus
import com.melrovan.android.domain.model.smartdevice.trait.HvacMode
import com.melrovan.android.domain.model.smartdevice.trait.Temperature
import com.melrovan.android.domain.model.smartdevice.trait.TemperatureScale
import com.melrovan.android.domain.model.smartdevice.trait.TemperatureSetpoint
import com.melrovan.android.domain.model.smartdevice.trait.TemperatureUnit
import com.melrovan.android.domain.model.smartdevice.trait.TraitMapper.toTraits
import devicedto.SmartDeviceDto
import devicedto.TstatHvacModeDto

import com.melrovan.android.domain.model.smartdevice.trait.HvacModeStatus

object ThermostatMapper {
    /**
     * Temperatures are shown in the thermostat's own unit, or the locale's when it reports none.
     */
    fun SmartDeviceDto.toThermostat(): Thermostat {
        // Shadows the DTO's traits property, so everything below reads the converted list.
        val traits = traits.toTraits()
        // Only the first matching trait counts, and any later duplicates are ignored.
        val temperatureUnit = traits.filterIsInstance<TemperatureUnit>().firstOrNull()
        // Resolved before the result is built because both the current temperature and the
        // setpoint need it.
        val scale = temperatureUnit?.scale ?: TemperatureScale.getLocaleScale()
        return Thermostat(
            uuid,
            spaceUuid,
            name,
            manufacturer.toManufacturer(),
            model.toModel(),
            connectionStatus.toConnectionStatus(),
            consentStatus.toConsentStatus(),
            updateStatus.toUpdateStatus(),
            isRestricted,
            temperature = traits.filterIsInstance<Temperature>().firstOrNull()?.also { it.scale = scale },
            temperatureSetpoint = traits.filterIsInstance<TemperatureSetpoint>().firstOrNull()?.also { it.scale = scale },
            temperatureUnit = temperatureUnit,
            hvacMode = traits.filterIsInstance<HvacMode>().firstOrNull(),
        )
    }

    /**
     * Each status maps to the constant of the same name, and because the when has no else, adding
     * a status forces a new branch.
     */
    fun HvacModeStatus.toTstatHvacModeDto(): TstatHvacModeDto {
        return when (this) {
            HvacModeStatus.OFF -> TstatHvacModeDto.OFF
            HvacModeStatus.HEAT -> TstatHvacModeDto.HEAT
            HvacModeStatus.COOL -> TstatHvacModeDto.COOL
            HvacModeStatus.AUTO -> TstatHvacModeDto.AUTO
        }
    }
}
