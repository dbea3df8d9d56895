package devicedto

/**
 * Device kinds, spelled as the API's DeviceTypeApiDef values.
 */
enum class DeviceType {
    /**
     * Constant names are the API's spelling, so renaming one breaks reading.
     */
    UNKNOWN,
    HUB,
    LEAK_DETECTOR,
    LIGHT,
    THERMOSTAT,
}
