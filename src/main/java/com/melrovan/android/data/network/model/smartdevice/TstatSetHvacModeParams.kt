package com.melrovan.android.data.network.model.smartdevice

import kotlinx.serialization.Serializable

/**
 * Represents the parameter map for the thermostat set HVAC mode command.
 */
@Serializable
data class TstatSetHvacModeParams(
    val mode: String
)
