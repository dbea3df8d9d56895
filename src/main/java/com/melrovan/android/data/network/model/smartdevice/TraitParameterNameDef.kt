/*
 * Defines a fixed set of trait parameter key strings and an annotation that limits String values
 * to that set. The companion constants hold the key text. The StringDef list on the annotation
 * class names every constant that Android lint accepts wherever a String carries this annotation.
 * The check runs only at lint time, so any string still passes at run time.
 */
package com.melrovan.android.data.network.model.smartdevice

import androidx.annotation.StringDef
import kotlinx.serialization.SerialName

/**
 * A new key needs both a constant below and an entry here, because lint flags a constant that is
 * missing from this list when it is used at an annotated site.
 */
@StringDef(
    TraitParameterNameDef.HEAT_RANGE_CELSIUS,
    TraitParameterNameDef.COOL_RANGE_CELSIUS,
    TraitParameterNameDef.HEAT_CELSIUS,
    TraitParameterNameDef.COOL_CELSIUS,
    TraitParameterNameDef.COOL_HEAT_MIN_DELTA_CELSIUS,
    TraitParameterNameDef.TEMPERATURE_UNITS,
    TraitParameterNameDef.AMBIENT_CELSIUS,
    TraitParameterNameDef.RECEIVED_TIME,
    TraitParameterNameDef.SWITCH_ON_OFF,
    TraitParameterNameDef.SERIAL_NUMBER,
    TraitParameterNameDef.LEVEL,
    TraitParameterNameDef.FIRMWARE_VERSION,
    TraitParameterNameDef.POWER_TYPE,
    TraitParameterNameDef.MAC_ADDRESS,
    TraitParameterNameDef.IS_PAIRED,
    TraitParameterNameDef.HUB_DEVICE_ID,
    TraitParameterNameDef.HUB_UUID,
    TraitParameterNameDef.MODE,
    TraitParameterNameDef.ALLOWED_MODES,
    TraitParameterNameDef.ACCESS_POINT_ENABLED,
    TraitParameterNameDef.WIFI_CONNECTED,
    TraitParameterNameDef.CELLULAR_CONNECTED,
    TraitParameterNameDef.ETHERNET_CONNECTED,
    TraitParameterNameDef.ACTIVE_CONNECTION
)
annotation class TraitParameterNameDef {
    /**
     * Each constant's value is the camelCase key text, while the SerialName beside it repeats the
     * constant's own upper-snake name.
     */
    companion object {
        @SerialName("HEAT_RANGE_CELSIUS")
        const val HEAT_RANGE_CELSIUS = "heatRangeCelsius"
        @SerialName("COOL_RANGE_CELSIUS")
        const val COOL_RANGE_CELSIUS = "coolRangeCelsius"
        /**
         * This value and COOL_CELSIUS's value equal the property names of
         * TstatSetTemperatureSetpointParams, so these keys match the JSON field names that class
         * serializes.
         */
        @SerialName("HEAT_CELSIUS")
        const val HEAT_CELSIUS = "heatCelsius"
        @SerialName("COOL_CELSIUS")
        const val COOL_CELSIUS = "coolCelsius"
        @SerialName("COOL_HEAT_MIN_DELTA_CELSIUS")
        const val COOL_HEAT_MIN_DELTA_CELSIUS = "coolHeatMinDeltaCelsius"
        @SerialName("TEMPERATURE_UNITS")
        const val TEMPERATURE_UNITS = "temperatureUnits"
        @SerialName("AMBIENT_CELSIUS")
        const val AMBIENT_CELSIUS = "ambientCelsius"
        @SerialName("RECEIVED_TIME")
        const val RECEIVED_TIME = "receivedTime"
        @SerialName("SWITCH_ON_OFF")
        const val SWITCH_ON_OFF = "switchOnOff"
        @SerialName("SERIAL_NUMBER")
        const val SERIAL_NUMBER = "serialNumber"
        @SerialName("LEVEL")
        const val LEVEL = "level"
        @SerialName("FIRMWARE_VERSION")
        const val FIRMWARE_VERSION = "firmwareVersion"
        @SerialName("POWER_TYPE")
        const val POWER_TYPE = "powerType"
        @SerialName("MAC_ADDRESS")
        const val MAC_ADDRESS = "macAddress"
        @SerialName("IS_PAIRED")
        const val IS_PAIRED = "isPaired"
        @SerialName("HUB_DEVICE_ID")
        const val HUB_DEVICE_ID = "hubDeviceId"
        /**
         * The value keeps UUID in capitals, unlike the camelCase of the other keys, and string map
         * keys match only when written exactly this way.
         */
        @SerialName("HUB_UUID")
        const val HUB_UUID = "hubUUID"
        /**
         * The value equals the mode property name of TstatSetHvacModeParams.
         */
        @SerialName("MODE")
        const val MODE = "mode"
        @SerialName("ALLOWED_MODES")
        const val ALLOWED_MODES = "allowedModes"
        @SerialName("ACCESS_POINT_ENABLED")
        const val ACCESS_POINT_ENABLED = "accessPointEnabled"
        @SerialName("WIFI_CONNECTED")
        const val WIFI_CONNECTED = "wifiConnected"
        @SerialName("CELLULAR_CONNECTED")
        const val CELLULAR_CONNECTED = "cellularConnected"
        @SerialName("ETHERNET_CONNECTED")
        const val ETHERNET_CONNECTED = "ethernetConnected"
        @SerialName("ACTIVE_CONNECTION")
        const val ACTIVE_CONNECTION = "activeConnection"
    }
}
