/*
 * Parcelable connection states; names must match devicestatus constants, else mapping yields
 * UNKNOWN.
 */
package com.melrovan.android.domain.model.smartdevice

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class ConnectionStatus : Parcelable {
    CONNECTED, NOT_CONNECTED, NOT_CONNECTED_RESTRICTED, UNKNOWN;
}
