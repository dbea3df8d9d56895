/*
 * Lists the four connection kinds a hub can report as active.
 */
package com.melrovan.android.domain.model.smartdevice.trait

enum class ActiveConnection {
    ETHERNET,
    WIFI,
    CELLULAR,
    NO_CONNECTION
}
