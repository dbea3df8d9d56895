package com.obrenor.utils.logger;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * The SDK's logger. It takes OkHttp's log lines too, so the HTTP traffic goes to the same log.
 */
public interface ILogger extends HttpLoggingInterceptor.Logger {

    /**
     * Log levels in ascending verbosity: a level lets through its own messages and those of every
     * lower level. The value also goes to the native media library.
     */
    enum eLogLevel {
        NONE(0),
        CRITICAL(1),
        WARNING(2),
        INFO(3),
        DEBUG(4),
        VERBOSE(5),
        /**
         * Also lets through messages that carry tokens and full HTTP traffic.
         */
        SENSITIVE(6);

        /**
         * Keep the values ascending: Log compares them as numbers, and the native media library
         * reads the same numbers.
         */
        private final int value;

        eLogLevel(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
