package com.melrovan.android.data.network.model.smartdevice

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Network model for parameters of a lights dimming request.
 *
 * @property level The dimmer level to set the lights to.
 */
@Serializable
internal data class LightDimmerLevelParams(@SerialName("level") val level: Int)
