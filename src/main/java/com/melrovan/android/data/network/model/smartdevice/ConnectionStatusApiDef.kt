/*
 * Names the three connection status strings the API exchanges and groups them into a StringDef
 * annotation for String values.
 */
package com.melrovan.android.data.network.model.smartdevice

import androidx.annotation.StringDef
import kotlinx.serialization.SerialName

/**
 * Connection status values used by the API.
 */
@StringDef(
    ConnectionStatusApiDef.CONNECTED,
    ConnectionStatusApiDef.NOT_CONNECTED,
    ConnectionStatusApiDef.NOT_CONNECTED_RESTRICTED,
)
/**
 * Annotating a String with this lets Android lint flag any value that is not one of the companion
 * constants.
 */
internal annotation class ConnectionStatusApiDef {
    companion object {
        @SerialName("CONNECTED")
        const val CONNECTED = "CONNECTED"
        @SerialName("NOT_CONNECTED")
        const val NOT_CONNECTED = "NOT_CONNECTED"
        @SerialName("NOT_CONNECTED_RESTRICTED")
        const val NOT_CONNECTED_RESTRICTED = "NOT_CONNECTED_RESTRICTED"
    }
}
