/*
 * Names the ten device model strings the API exchanges and groups them in a StringDef annotation
 * that lint uses to check annotated String values. Each constant holds the exact text of its own
 * name, so a string that differs in case or punctuation does not match.
 */
package com.melrovan.android.data.network.model.smartdevice

import androidx.annotation.StringDef
import kotlinx.serialization.SerialName

/**
 * Possible device model values used by the API.
 */
@StringDef(
    DeviceModelApiDef.EB_STATE3L_01,
    DeviceModelApiDef.EB_STATE5_01,
    DeviceModelApiDef.HB1LW1NA1,
    DeviceModelApiDef.HW_T5_T6,
    DeviceModelApiDef.HW_T9_T10,
    DeviceModelApiDef.WTR1LW1,
    DeviceModelApiDef.NEST_PLACEHOLDER_MODEL,
    DeviceModelApiDef.JASCO_PADDLE_SWITCH,
    DeviceModelApiDef.YS1603_UC,
    DeviceModelApiDef.YS7903_UC,
)
/**
 * Adding a model takes both a constant below and its entry in the StringDef list, because lint
 * only accepts values named in that list.
 */
internal annotation class DeviceModelApiDef {
    companion object {
        @SerialName("EB_STATE3L_01")
        const val EB_STATE3L_01 = "EB_STATE3L_01"
        @SerialName("EB_STATE5_01")
        const val EB_STATE5_01 = "EB_STATE5_01"
        @SerialName("HB1LW1NA1")
        const val HB1LW1NA1 = "HB1LW1NA1"
        @SerialName("HW_T5_T6")
        const val HW_T5_T6 = "HW_T5_T6"
        @SerialName("HW_T9_T10")
        const val HW_T9_T10 = "HW_T9_T10"
        @SerialName("WTR1LW1")
        const val WTR1LW1 = "WTR1LW1"
        @SerialName("NEST_PLACEHOLDER_MODEL")
        const val NEST_PLACEHOLDER_MODEL = "NEST_PLACEHOLDER_MODEL"
        @SerialName("JASCO_PADDLE_SWITCH")
        const val JASCO_PADDLE_SWITCH = "JASCO_PADDLE_SWITCH"
        @SerialName("YS1603_UC")
        const val YS1603_UC = "YS1603_UC"
        @SerialName("YS7903_UC")
        const val YS7903_UC = "YS7903_UC"
    }
}
