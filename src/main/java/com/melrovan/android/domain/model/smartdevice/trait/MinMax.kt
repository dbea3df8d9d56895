package com.melrovan.android.domain.model.smartdevice.trait

/**
 * A setpoint range in Celsius, as the coolRangeCelsius and heatRangeCelsius states carry it.
 */
data class MinMax(
    val min: Float,
    val max: Float
)
