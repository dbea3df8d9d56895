/*
 * Holds an ambient reading in Celsius. scale must be assigned before ambientTemp is read, or the
 * lateinit access throws.
 */
package com.melrovan.android.domain.model.smartdevice.trait

import kotlin.math.roundToInt

data class Temperature(
    private val ambientCelsius: Float
) {
    lateinit var scale: TemperatureScale

    val ambientTemp: Int
        get() = TemperatureScale.toScaleTemperature(ambientCelsius, scale).roundToInt()
}
