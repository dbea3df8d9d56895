package dto

/**
 * Device makers, spelled as the API's DeviceManufacturerApiDef values.
 */
enum class Manufacturer {
    /**
     * Spellings must stay the API's values, so renaming a maker breaks the match.
     */
    UNKNOWN,
    LATCH,
    ECOBEE,
    GOOGLE,
    HONEYWELL,
    YOLINK,
}
