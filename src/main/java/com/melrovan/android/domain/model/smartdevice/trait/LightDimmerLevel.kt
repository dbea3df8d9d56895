/*
 * Holds a light's dimmer level and whether the light accepts a dimmer-level command.
 */
package com.melrovan.android.domain.model.smartdevice.trait

data class LightDimmerLevel(
    val level: Int,
    val cmdSetDimmerLevel: Boolean
)
