package devicedto

/**
 * Firmware update state of a device.
 */
enum class UpdateStatusDto {
    /**
     * Stored by constant name through the UpdateStatus alias, so renaming one breaks stored rows.
     */
    NOT_UPDATING,
    UPDATING,
    FAILED,
}
