/*
 * Names the five device manufacturer strings the API exchanges and groups them in a StringDef
 * annotation, so lint can check annotated String values against them.
 */
package com.melrovan.android.data.network.model.smartdevice

import androidx.annotation.StringDef
import kotlinx.serialization.SerialName

/**
 * Possible device manufacturer values used by the API.
 */
@StringDef(
    DeviceManufacturerApiDef.LATCH,
    DeviceManufacturerApiDef.ECOBEE,
    DeviceManufacturerApiDef.GOOGLE,
    DeviceManufacturerApiDef.HONEYWELL,
    DeviceManufacturerApiDef.YOLINK,
)
internal annotation class DeviceManufacturerApiDef {
    /**
     * The constants sit in the companion so the StringDef list above can refer to them as
     * compile-time values.
     */
    companion object {
        @SerialName("LATCH")
        const val LATCH = "LATCH"
        @SerialName("ECOBEE")
        const val ECOBEE = "ECOBEE"
        @SerialName("GOOGLE")
        const val GOOGLE = "GOOGLE"
        @SerialName("HONEYWELL")
        const val HONEYWELL = "HONEYWELL"
        @SerialName("YOLINK")
        const val YOLINK = "YOLINK"
    }
}
