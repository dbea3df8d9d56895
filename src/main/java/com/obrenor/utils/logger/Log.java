package com.obrenor.utils.logger;

/**
 * The SDK's log, written through android.util.Log. Each call names the level of its message:
 * c critical, w warning, i info, d debug, v verbose, s sensitive (tokens); a message is written
 * when the level set through setLogLevel lets it through.
 */
public final class Log {
    private static final String HTTP_TAG = "NexmoHttp";

    /**
     * Volatile so that a level set on one thread is seen by all logging threads. Until setLogLevel
     * runs, only critical messages pass.
     */
    private static volatile ILogger.eLogLevel logLevel = ILogger.eLogLevel.CRITICAL;
    private static volatile long logKey = 0;

    /**
     * The HTTP log lines hold the auth header, so they are sensitive.
     */
    private static final ILogger HTTP_LOGGER = message -> s(HTTP_TAG, message);

    private Log() {
    }

    public static void setLogLevel(ILogger.eLogLevel level) {
        // Null switches logging off instead of failing later in isLoggable.
        logLevel = level != null ? level : ILogger.eLogLevel.NONE;
    }

    /**
     * A non-zero key marks every line, so the lines of one client can be told apart.
     */
    public static void setLogKey(long key) {
        logKey = key;
    }

    public static ILogger get() {
        return HTTP_LOGGER;
    }

    public static void c(String tag, String message) {
        if (isLoggable(ILogger.eLogLevel.CRITICAL)) {
            android.util.Log.e(tag, text(message));
        }
    }

    public static void c(String tag, String message, Throwable throwable) {
        if (isLoggable(ILogger.eLogLevel.CRITICAL)) {
            android.util.Log.e(tag, text(message), throwable);
        }
    }

    public static void w(String tag, String message) {
        if (isLoggable(ILogger.eLogLevel.WARNING)) {
            android.util.Log.w(tag, text(message));
        }
    }

    public static void i(String tag, String message) {
        if (isLoggable(ILogger.eLogLevel.INFO)) {
            android.util.Log.i(tag, text(message));
        }
    }

    public static void d(String tag, String message) {
        if (isLoggable(ILogger.eLogLevel.DEBUG)) {
            android.util.Log.d(tag, text(message));
        }
    }

    public static void v(String tag, String message) {
        if (isLoggable(ILogger.eLogLevel.VERBOSE)) {
            android.util.Log.v(tag, text(message));
        }
    }

    public static void s(String tag, String message) {
        if (isLoggable(ILogger.eLogLevel.SENSITIVE)) {
            // Sensitive lines go out at Android's verbose priority.
            android.util.Log.v(tag, text(message));
        }
    }

    private static boolean isLoggable(ILogger.eLogLevel level) {
        // With DEBUG (4), the c, w, i and d messages pass; v (5) and s (6) are dropped.
        return logLevel != ILogger.eLogLevel.NONE && level.getValue() <= logLevel.getValue();
    }

    private static String text(String message) {
        // Key 42 turns "done" into "[42] done"; a key of zero adds nothing.
        return logKey != 0 ? "[" + logKey + "] " + message : message;
    }
}
