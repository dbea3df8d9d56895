package util

/** The message of this thread's next line of [logging.AppLog] that is given none of its own. */
object LogMessage {
    /**
     * Kept per thread, so one thread's message never labels another thread's log line.
     */
    private val pending = ThreadLocal<String?>()

    @JvmStatic
    fun set(message: String) = pending.set(message)

    /** The message set on this thread, which is then cleared. */
    fun take(): String? = pending.get().also { pending.remove() }
}
