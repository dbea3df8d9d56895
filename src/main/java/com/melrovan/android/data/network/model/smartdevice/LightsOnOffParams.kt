package com.melrovan.android.data.network.model.smartdevice

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Network model for parameters of a lights on/off request.
 *
 * @property turnsOn Whether the lights are being turned on (`true`) or off (`false`).
 */
@Serializable
internal data class LightsOnOffParams(@SerialName("turnsOn") val turnsOn: Boolean)
