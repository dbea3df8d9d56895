/*
 * Names the five consent status strings the API exchanges and groups them in a StringDef
 * annotation, so lint checks annotated String fields and parameters against exactly these values.
 */
package com.melrovan.android.data.network.model.smartdevice

import androidx.annotation.StringDef
import kotlinx.serialization.SerialName

/**
 * Consent status values used by the API.
 */
@StringDef(
    ConsentStatusApiDef.NONE,
    ConsentStatusApiDef.NEST_PCM_NEEDED,
    ConsentStatusApiDef.NEST_PCM_COMPLETED,
    ConsentStatusApiDef.NEST_TOS_DECLINED,
    ConsentStatusApiDef.NEST_OAUTH_DENIED,
)
internal annotation class ConsentStatusApiDef {
    companion object {
        /**
         * Each constant's value equals its own name, so matching against API text is exact and
         * case-sensitive.
         */
        @SerialName("NONE")
        const val NONE = "NONE"
        @SerialName("NEST_PCM_NEEDED")
        const val NEST_PCM_NEEDED = "NEST_PCM_NEEDED"
        @SerialName("NEST_PCM_COMPLETED")
        const val NEST_PCM_COMPLETED = "NEST_PCM_COMPLETED"
        @SerialName("NEST_TOS_DECLINED")
        const val NEST_TOS_DECLINED = "NEST_TOS_DECLINED"
        @SerialName("NEST_OAUTH_DENIED")
        const val NEST_OAUTH_DENIED = "NEST_OAUTH_DENIED"
    }
}
