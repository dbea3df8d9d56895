/*
 * Turns a thermostat trait into domain objects. Each mapper reads named entries from the trait's
 * states and parses each one through its own Gson type token. Where the trait takes a matching set
 * command, the mapper records that as a flag. A missing states map or entry throws at the !!
 * operator. Temperatures stay in Celsius here, and the scale on Temperature and
 * TemperatureSetpoint is left unset for the caller to assign.
 */
package com.melrovan.android.domain.model.smartdevice.trait

import devices.TraitCommand
import grpc.Trait

object ThermostatTraitMapper {
    fun Trait.toHvacMode(): HvacMode {
        with(states!!) {
            val mode: HvacModeStatus = ThermostatTraitMapperToHvacModeInlinedFromJsonOrNullClosure()
                .nullSafeParse(get("mode")!!)

            // allowedModes is parsed as a whole collection, so its token carries the element type.
            val allowedModes: Collection<HvacModeStatus> = ThermostatTraitMapperToHvacModeInlinedFromJsonOrNullClosure2()
                .nullSafeParse(get("allowedModes")!!)

            return HvacMode(mode, allowedModes, commands.contains(TraitCommand.TSTAT_SET_HVAC_MODE))
        }
    }

    fun Trait.toTemperature(): Temperature {
        with(states!!) {
            val ambientCelsius: Float = ThermostatTraitMapperToTemperatureInlinedFromJsonOrNullClosure()
                .nullSafeParse(get("ambientCelsius")!!)
            // scale stays unset, so ambientTemp cannot be read until the caller assigns it.
            return Temperature(ambientCelsius)
        }
    }

    fun Trait.toTemperatureSetpoint(): TemperatureSetpoint {
        with(states!!) {
            val coolCelsius: Float = ThermostatTraitMapperToTemperatureSetpointInlinedFromJsonOrNullClosure()
                .nullSafeParse(get("coolCelsius")!!)

            val coolRangeCelsius: MinMax = ThermostatTraitMapperToTemperatureSetpointInlinedFromJsonOrNullClosure2()
                .nullSafeParse(get("coolRangeCelsius")!!)

            val heatCelsius: Float = ThermostatTraitMapperToTemperatureSetpointInlinedFromJsonOrNullClosure3()
                .nullSafeParse(get("heatCelsius")!!)

            val heatRangeCelsius: MinMax = ThermostatTraitMapperToTemperatureSetpointInlinedFromJsonOrNullClosure4()
                .nullSafeParse(get("heatRangeCelsius")!!)

            val coolHeatMinDeltaCelsius: Float = ThermostatTraitMapperToTemperatureSetpointInlinedFromJsonOrNullClosure5()
                .nullSafeParse(get("coolHeatMinDeltaCelsius")!!)

            return TemperatureSetpoint(
                coolCelsius,
                coolRangeCelsius.min..coolRangeCelsius.max,
                heatCelsius,
                heatRangeCelsius.min..heatRangeCelsius.max,
                coolHeatMinDeltaCelsius,
                commands.contains(TraitCommand.TSTAT_SET_TEMPERATURE_SETPOINT)
            )
        }
    }

    /**
     * The device's unit names a TemperatureScale (in any case); one this app doesn't know gives
     * the locale's scale.
     */
    fun Trait.toTemperatureUnit(): TemperatureUnit {
        with(states!!) {
            val temperatureUnits: String = ThermostatTraitMapperToTemperatureUnitInlinedFromJsonOrNullClosure()
                .nullSafeParse(get("temperatureUnits")!!)
            // The name match ignores case, so "fahrenheit" or "Celsius" resolve directly, while
            // any other text falls back to the locale.
            val scale = TemperatureScale.values().firstOrNull { it.name.equals(temperatureUnits, ignoreCase = true) }
                ?: TemperatureScale.getLocaleScale()
            return TemperatureUnit(scale)
        }
    }
}
