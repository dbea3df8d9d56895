package devices

import com.melrovan.android.data.network.model.smartdevice.TraitParameterNameDef
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The name of a trait parameter, stored by constant name; the serial name is the API's spelling
 * (TraitParameterNameDef), the key the trait mappers read a state under.
 */
@Serializable
enum class TraitParamName {
    /**
     * Each parameter has two names: storage keeps the constant name, and the JSON states are keyed
     * by the serial name. Renaming a constant breaks stored entities; changing a
     * TraitParameterNameDef value changes which key is read.
     */
    @SerialName(TraitParameterNameDef.HEAT_RANGE_CELSIUS) HEAT_RANGE_CELSIUS,
    @SerialName(TraitParameterNameDef.COOL_RANGE_CELSIUS) COOL_RANGE_CELSIUS,
    @SerialName(TraitParameterNameDef.HEAT_CELSIUS) HEAT_CELSIUS,
    @SerialName(TraitParameterNameDef.COOL_CELSIUS) COOL_CELSIUS,
    @SerialName(TraitParameterNameDef.COOL_HEAT_MIN_DELTA_CELSIUS) COOL_HEAT_MIN_DELTA_CELSIUS,
    @SerialName(TraitParameterNameDef.TEMPERATURE_UNITS) TEMPERATURE_UNITS,
    @SerialName(TraitParameterNameDef.AMBIENT_CELSIUS) AMBIENT_CELSIUS,
    @SerialName(TraitParameterNameDef.RECEIVED_TIME) RECEIVED_TIME,
    @SerialName(TraitParameterNameDef.SWITCH_ON_OFF) SWITCH_ON_OFF,
    @SerialName(TraitParameterNameDef.SERIAL_NUMBER) SERIAL_NUMBER,
    @SerialName(TraitParameterNameDef.LEVEL) LEVEL,
    @SerialName(TraitParameterNameDef.FIRMWARE_VERSION) FIRMWARE_VERSION,
    @SerialName(TraitParameterNameDef.POWER_TYPE) POWER_TYPE,
    @SerialName(TraitParameterNameDef.MAC_ADDRESS) MAC_ADDRESS,
    @SerialName(TraitParameterNameDef.IS_PAIRED) IS_PAIRED,
    @SerialName(TraitParameterNameDef.HUB_DEVICE_ID) HUB_DEVICE_ID,
    @SerialName(TraitParameterNameDef.HUB_UUID) HUB_UUID,
    @SerialName(TraitParameterNameDef.MODE) MODE,
    @SerialName(TraitParameterNameDef.ALLOWED_MODES) ALLOWED_MODES,
    @SerialName(TraitParameterNameDef.ACCESS_POINT_ENABLED) ACCESS_POINT_ENABLED,
    @SerialName(TraitParameterNameDef.WIFI_CONNECTED) WIFI_CONNECTED,
    @SerialName(TraitParameterNameDef.CELLULAR_CONNECTED) CELLULAR_CONNECTED,
    @SerialName(TraitParameterNameDef.ETHERNET_CONNECTED) ETHERNET_CONNECTED,
    @SerialName(TraitParameterNameDef.ACTIVE_CONNECTION) ACTIVE_CONNECTION,
    /**
     * It has no serial name. kotlinx.serialization never falls back to it by itself: an unknown
     * serial name fails decoding.
     */
    UNKNOWN,
}
