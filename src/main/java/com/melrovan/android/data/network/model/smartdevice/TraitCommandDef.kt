/*
 * Holds the trait command names as string constants in an annotation's companion, so callers write
 * TraitCommandDef.HUB_SCAN_WIFI and similar. Each value has the form Prefix_Action, where the
 * prefix names the device kind: Hub, Device, Tstat or Light. Each @SerialName repeats its
 * constant's own uppercase name.
 */
package com.melrovan.android.data.network.model.smartdevice

import kotlinx.serialization.SerialName

/**
 * Just an annotation to help document Trait Command Names
 * And to help Serialize and Deserialize
 */
internal annotation class TraitCommandDef {
    /**
     * The constants live in the companion because an annotation class body cannot declare ordinary
     * properties.
     */
    companion object {
        @SerialName(value = "HUB_SCAN_WIFI")
        const val HUB_SCAN_WIFI: String = "Hub_ScanWifi"

        @SerialName(value = "HUB_JOIN_WIFI")
        const val HUB_JOIN_WIFI: String = "Hub_JoinWifi"

        @SerialName(value = "HUB_SETUP_ACCESS_POINT")
        const val HUB_SETUP_ACCESS_POINT: String = "Hub_SetupAccessPoint"

        @SerialName(value = "HUB_FORGET_WIFI")
        const val HUB_FORGET_WIFI: String = "Hub_ForgetWifi"

        /**
         * Device_HubPair is the only command here whose prefix is not Hub, Tstat or Light.
         */
        @SerialName(value = "DEVICE_HUB_PAIR")
        const val DEVICE_HUB_PAIR: String = "Device_HubPair"

        @SerialName(value = "TSTAT_SET_HVAC_MODE")
        const val TSTAT_SET_HVAC_MODE: String = "Tstat_SetHvacMode"

        @SerialName(value = "TSTAT_SET_TEMPERATURE_SETPOINT")
        const val TSTAT_SET_TEMPERATURE_SETPOINT: String = "Tstat_SetTemperatureSetpoint"

        @SerialName(value = "LIGHT_SET_ON_OFF_STATE")
        const val LIGHT_SET_ON_OFF_STATE: String = "Light_SetOnOffState"

        @SerialName(value = "LIGHT_SET_DIMMER_LEVEL")
        const val LIGHT_SET_DIMMER_LEVEL: String = "Light_SetDimmerLevel"
    }
}
