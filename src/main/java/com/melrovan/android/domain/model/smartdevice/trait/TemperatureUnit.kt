/*
 * Wraps the temperature scale resolved from a thermostat's unit setting.
 */
package com.melrovan.android.domain.model.smartdevice.trait

data class TemperatureUnit(
    val scale: TemperatureScale
)
