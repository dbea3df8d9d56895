package com.melrovan.android.data.network.model.smartdevice

import kotlinx.serialization.Serializable

/**
 * Represents the parameter map for the thermostat set temperature setpoint command.
 */
@Serializable
data class TstatSetTemperatureSetpointParams(
    val coolCelsius: Float?,
    val heatCelsius: Float?
)
