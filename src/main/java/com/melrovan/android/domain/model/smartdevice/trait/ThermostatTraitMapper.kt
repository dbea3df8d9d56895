package com.melrovan.android.domain.model.smartdevice.trait

import Wi.i_2

object ThermostatTraitMapper {
    fun i_2.toHvacMode(): HvacMode {
        TODO()
    }

    fun i_2.toTemperature(): Temperature {
        TODO()
    }

    fun i_2.toTemperatureSetpoint(): TemperatureSetpoint {
        TODO()
    }

    fun i_2.toTemperatureUnit(): TemperatureUnit {
        TODO()
    }
}
