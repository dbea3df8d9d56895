package devices

import com.melrovan.android.data.network.model.smartdevice.TraitCommandDef
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A command a trait accepts, stored by constant name; the serial name is the API's spelling
 * (TraitCommandDef).
 */
@Serializable
enum class TraitCommand {
    /**
     * Storage keeps the constant name and the API uses the serial name. Renaming a constant breaks
     * stored rows; the API spelling stays.
     */
    @SerialName(TraitCommandDef.HUB_SCAN_WIFI) HUB_SCAN_WIFI,
    @SerialName(TraitCommandDef.HUB_JOIN_WIFI) HUB_JOIN_WIFI,
    @SerialName(TraitCommandDef.HUB_SETUP_ACCESS_POINT) HUB_SETUP_ACCESS_POINT,
    @SerialName(TraitCommandDef.HUB_FORGET_WIFI) HUB_FORGET_WIFI,
    @SerialName(TraitCommandDef.DEVICE_HUB_PAIR) DEVICE_HUB_PAIR,
    @SerialName(TraitCommandDef.TSTAT_SET_HVAC_MODE) TSTAT_SET_HVAC_MODE,
    @SerialName(TraitCommandDef.TSTAT_SET_TEMPERATURE_SETPOINT) TSTAT_SET_TEMPERATURE_SETPOINT,
    @SerialName(TraitCommandDef.LIGHT_SET_ON_OFF_STATE) LIGHT_SET_ON_OFF_STATE,
    @SerialName(TraitCommandDef.LIGHT_SET_DIMMER_LEVEL) LIGHT_SET_DIMMER_LEVEL,
    /**
     * It has no serial name, so it serializes as "UNKNOWN".
     */
    UNKNOWN,
}
