package com.melrovan.android.domain.model.smartdevice.trait

/**
 * @property powerType Type of power.
 * @property level Current charge level of the battery (percent).
 */
data class HubPower (
    val powerType : HubPowerType,
    val level : Float

)
