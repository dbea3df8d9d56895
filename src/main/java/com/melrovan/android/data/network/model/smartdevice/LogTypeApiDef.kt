package com.melrovan.android.data.network.model.smartdevice

import androidx.annotation.StringDef
import kotlinx.serialization.SerialName

/**
 * Possible device log type values used by the API.
 */
@StringDef(LogTypeApiDef.LEAK_DETECTION)
internal annotation class LogTypeApiDef {
    companion object {
        /**
         * The serial name and the value are the same, so this constant is the wire value itself.
         */
        @SerialName("LEAK_DETECTION")
        const val LEAK_DETECTION = "LEAK_DETECTION"
    }
}
