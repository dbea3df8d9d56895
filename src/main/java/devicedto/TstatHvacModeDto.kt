package devicedto

/**
 * HVAC mode as the thermostat command sends it (TstatSetHvacModeParams.mode is its name).
 */
enum class TstatHvacModeDto {
    /**
     * The constant name is sent as the mode; renaming it changes what goes out.
     */
    OFF,
    HEAT,
    COOL,
    AUTO,
}
