package logging

import util.LogMessage

/**
 * The widget's and the services' log, under the app's tag. Each line names the calling class and
 * method, so a call without a message still says where it was made; such a call carries the
 * message that [LogMessage.set] left, if any.
 */
object AppLog {
    @JvmStatic
    fun d() = android.util.Log.d(Log.TAG, line(null))

    @JvmStatic
    fun d(message: String) = android.util.Log.d(Log.TAG, line(message))

    @JvmStatic
    fun i() = android.util.Log.i(Log.TAG, line(null))

    @JvmStatic
    fun e() = android.util.Log.e(Log.TAG, line(null))

    @JvmStatic
    fun log() = android.util.Log.i(Log.TAG, line(null))

    @JvmStatic
    fun debug() = android.util.Log.d(Log.TAG, line(null))

    /**
     * No values joins to an empty string, which counts as no message.
     */
    @JvmStatic
    fun verbose(vararg values: Any?) = android.util.Log.v(Log.TAG, line(values.joinToString().ifEmpty { null }))

    /** "Class.method: message" of the first caller outside this class. */
    private fun line(message: String?): String {
        // The first frame outside this object is the logging call's caller.
        val caller = Throwable().stackTrace.first { it.className != AppLog::class.java.name }
        // For example, "a.b.Foo$bar$1" gives Foo, bar and 1.
        val names = caller.className.substringAfterLast('.').split('$')
        // A coroutine or lambda body runs in a nested class named after the function it was written in
        val method = if (names.size > 1 && caller.methodName == "invokeSuspend") names[1] else caller.methodName
        // A given message wins over LogMessage's; without either, just "Foo.bar" is logged.
        return "${names[0]}.$method" + ((message ?: LogMessage.take())?.let { ": $it" } ?: "")
    }
}
