/*
 * Holds a light's on/off state and whether it accepts the on/off command.
 */
package com.melrovan.android.domain.model.smartdevice.trait

data class LightOnOffState(
    val isSwitchOn: Boolean,
    val cmdSetOnOffState: Boolean
)
