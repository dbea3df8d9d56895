/*
 * Domain model for a thermostat: the fields every device shares plus four optional traits, each
 * null when the device reports no trait of that kind.
 */
package com.melrovan.android.domain.model.smartdevice

import com.melrovan.android.domain.model.smartdevice.trait.HvacMode
import com.melrovan.android.domain.model.smartdevice.trait.Temperature
import com.melrovan.android.domain.model.smartdevice.trait.TemperatureSetpoint
import com.melrovan.android.domain.model.smartdevice.trait.TemperatureUnit

import java.util.UUID

data class Thermostat(
    override val uuid: UUID,
    override val spaceUuid: UUID,
    override val name: String,
    override val manufacturer: Manufacturer,
    override val model: Model,
    override val connectionStatus: ConnectionStatus,
    override val consentStatus: ConsentStatus,
    override val updateStatus: UpdateStatus,
    override val isRestricted: Boolean,
    val temperature: Temperature?,
    val temperatureSetpoint: TemperatureSetpoint?,
    val temperatureUnit: TemperatureUnit?,
    val hvacMode: HvacMode?,
) : SmartDevice {
    /**
     * Fixed in the class body rather than taken as a constructor parameter, so it takes no part in
     * equals, hashCode or copy.
     */
    override val type: Type = Type.THERMOSTAT
}
