/*
 * Converts gRPC Trait messages into domain trait objects by dispatching on each trait's name to
 * the hub, light, thermostat and leak-detector mapper extensions. toTraits applies toTrait to a
 * whole collection and keeps only non-null results, so callers get a mixed List<Any> and must
 * type-check each element.
 */
package com.melrovan.android.domain.model.smartdevice.trait

import com.melrovan.android.domain.model.smartdevice.trait.HubTraitMapper.toHubConnection
import com.melrovan.android.domain.model.smartdevice.trait.HubTraitMapper.toHubMetaData
import com.melrovan.android.domain.model.smartdevice.trait.HubTraitMapper.toHubPair
import com.melrovan.android.domain.model.smartdevice.trait.HubTraitMapper.toHubPower
import com.melrovan.android.domain.model.smartdevice.trait.LeakDetectorTraitMapper.toLastLeakDetection
import com.melrovan.android.domain.model.smartdevice.trait.LightTraitMapper.toLightDimmerLevel
import com.melrovan.android.domain.model.smartdevice.trait.LightTraitMapper.toLightOnOffState
import com.melrovan.android.domain.model.smartdevice.trait.ThermostatTraitMapper.toHvacMode
import com.melrovan.android.domain.model.smartdevice.trait.ThermostatTraitMapper.toTemperature
import com.melrovan.android.domain.model.smartdevice.trait.ThermostatTraitMapper.toTemperatureSetpoint
import com.melrovan.android.domain.model.smartdevice.trait.ThermostatTraitMapper.toTemperatureUnit
import devices.TraitName
import grpc.Trait

object TraitMapper {

    fun Collection<Trait>.toTraits(): List<Any> {
        // Input order is kept, an empty collection gives an empty list, and every trait that maps
        // to null is dropped from the result.
        return mapNotNull { it.toTrait() }
    }

    fun Trait.toTrait(): Any? {
        // A trait kind this app doesn't know maps to null, so toTraits drops it.
        return when (name) {
            // There is no else branch, so this when expression must list every TraitName value,
            // and a newly added value will not compile until it is mapped here.
            TraitName.HUB_CONNECTION -> toHubConnection()
            TraitName.HUB_META_DATA -> toHubMetaData()
            TraitName.HUB_PAIR -> toHubPair()
            TraitName.HUB_POWER -> toHubPower()
            TraitName.LIGHT_ON_OFF_STATE -> toLightOnOffState()
            TraitName.LIGHT_DIMMER_LEVEL -> toLightDimmerLevel()
            TraitName.HVAC_MODE -> toHvacMode()
            TraitName.TEMPERATURE -> toTemperature()
            TraitName.TEMPERATURE_SETPOINT -> toTemperatureSetpoint()
            TraitName.TEMPERATURE_UNIT -> toTemperatureUnit()
            TraitName.LAST_LEAK_DETECTION -> toLastLeakDetection()
            TraitName.UNKNOWN -> null
        }
    }
}
