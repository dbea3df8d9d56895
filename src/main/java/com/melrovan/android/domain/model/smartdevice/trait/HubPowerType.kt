/*
 * Tells whether a hub runs on wired power or on battery.
 */
package com.melrovan.android.domain.model.smartdevice.trait

enum class HubPowerType{
    WIRED,
    BATTERY
}
