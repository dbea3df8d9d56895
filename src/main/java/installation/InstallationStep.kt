package installation

/** The steps of the installation wizard, in the order they are walked. */
enum class InstallationStep {
    MOUNT_LOCK,
    UPDATE_FIRMWARE,
    PAIR_CAMERA,
    /**
     * FINISHED is always the last step, where advancing stops.
     */
    FINISHED,
}
