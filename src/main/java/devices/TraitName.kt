package devices

/**
 * The kind of a device trait, one per domain trait model; the API spells it as the constant
 * name. Kinds this app doesn't know are UNKNOWN.
 */
enum class TraitName {
    HUB_CONNECTION,
    HUB_META_DATA,
    HUB_PAIR,
    HUB_POWER,
    LIGHT_ON_OFF_STATE,
    LIGHT_DIMMER_LEVEL,
    HVAC_MODE,
    TEMPERATURE,
    TEMPERATURE_SETPOINT,
    TEMPERATURE_UNIT,
    LAST_LEAK_DETECTION,
    /**
     * The kind for names this app doesn't know. Constants are the API's spelling, so don't rename
     * them.
     */
    UNKNOWN,
}
