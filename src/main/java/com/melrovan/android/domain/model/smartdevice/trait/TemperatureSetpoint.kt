/*
 * Holds a thermostat's cool and heat setpoints, their allowed ranges and their minimum gap, all in
 * Celsius. Each is exposed as a whole number in the chosen scale.
 */
package com.melrovan.android.domain.model.smartdevice.trait

import kotlin.math.roundToInt

data class TemperatureSetpoint(
    private val coolCelsius: Float,
    val coolRangeCelsius: ClosedFloatingPointRange<Float>,
    private val heatCelsius: Float,
    val heatRangeCelsius: ClosedFloatingPointRange<Float>,
    val coolHeatMinDeltaCelsius: Float,
    val cmdSetTemperatureSetpoint: Boolean
) {
    /**
     * Must be set before any Int getter is read. It sits outside the constructor, so equals and
     * copy ignore it.
     */
    lateinit var scale: TemperatureScale

    /**
     * Converted as a difference, without the offset: 1.5°C gives 2.7°F, which rounds to 3.
     */
    val coolHeatMinDelta: Int
        get() = TemperatureScale.toScaleTemperatureDelta(coolHeatMinDeltaCelsius, scale).roundToInt()

    val coolTemp: Int
        get() = TemperatureScale.toScaleTemperature(coolCelsius, scale).roundToInt()

    /**
     * Each range end is converted on its own, so 10..32°C gives 50..90°F.
     */
    val coolTempRangeHigh: Int
        get() = TemperatureScale.toScaleTemperature(coolRangeCelsius.endInclusive, scale).roundToInt()

    val coolTempRangeLow: Int
        get() = TemperatureScale.toScaleTemperature(coolRangeCelsius.start, scale).roundToInt()

    val heatTemp: Int
        get() = TemperatureScale.toScaleTemperature(heatCelsius, scale).roundToInt()

    val heatTempRangeHigh: Int
        get() = TemperatureScale.toScaleTemperature(heatRangeCelsius.endInclusive, scale).roundToInt()

    val heatTempRangeLow: Int
        get() = TemperatureScale.toScaleTemperature(heatRangeCelsius.start, scale).roundToInt()
}
