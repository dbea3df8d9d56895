/*
 * Names the four device type strings the API exchanges and groups them in a StringDef annotation,
 * so lint can check annotated String values against this set.
 */
package com.melrovan.android.data.network.model.smartdevice

import androidx.annotation.StringDef
import kotlinx.serialization.SerialName

/**
 * Possible device type values used by the API.
 */
@StringDef(
    DeviceTypeApiDef.HUB,
    DeviceTypeApiDef.LEAK_DETECTOR,
    DeviceTypeApiDef.LIGHT,
    DeviceTypeApiDef.THERMOSTAT,
)
internal annotation class DeviceTypeApiDef {
    companion object {
        @SerialName("HUB")
        const val HUB = "HUB"
        @SerialName("LEAK_DETECTOR")
        const val LEAK_DETECTOR = "LEAK_DETECTOR"
        @SerialName("LIGHT")
        const val LIGHT = "LIGHT"
        @SerialName("THERMOSTAT")
        const val THERMOSTAT = "THERMOSTAT"
    }
}
