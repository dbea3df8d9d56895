package tracing

/** Marks a step in the log as a trace point. */
object Tracer {
    /**
     * Only builds the text, and logging it is left to the caller: "login" gives "trace: login".
     */
    fun trace(step: String): String = "trace: $step"
}
