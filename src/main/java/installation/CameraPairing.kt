package installation

/** Pairs the door camera with a lock; throws when the pairing fails. */
fun interface CameraPairing {
    /**
     * InstallationViewModel wraps any exception thrown here in a PairCameraException.
     */
    suspend fun pair(lockUuid: String)
}
