package devicecommand

/** Told whether the lock is free for a command: false while one runs, true once it is done. */
fun interface CommandObservable {
    /**
     * LatchDeviceCommand publishes true only after a successful command; a failed one leaves
     * false.
     */
    fun publish(ready: Boolean)
}
