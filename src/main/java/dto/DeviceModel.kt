package dto

/**
 * Device models, spelled as the API's DeviceModelApiDef values.
 */
enum class DeviceModel {
    /**
     * Spellings must stay the API's values, so renaming a model breaks the match.
     */
    EB_STATE5_01,
    EB_STATE3L_01,
    HB1LW1NA1,
    JASCO_PADDLE_SWITCH,
    JASCO_DIMMER_SWITCH,
    WTR1LW1,
    HW_T5_T6,
    HW_T9_T10,
    NEST_PLACEHOLDER_MODEL,
    YS7903_UC,
    YS1603_UC,
    UNKNOWN,
}
