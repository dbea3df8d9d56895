package diagnostics

object LifecycleLog {
    /**
     * For example, message("start") gives "lifecycle: start".
     */
    fun message(event: String): String = "lifecycle: $event"
}
