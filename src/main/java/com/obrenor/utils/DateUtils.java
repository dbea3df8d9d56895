package com.obrenor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the server's ISO-8601 timestamps, such as "2020-01-01T10:00:00.123Z".
 */
public final class DateUtils {
    /**
     * The millisecond pattern is tried first; X reads the trailing Z.
     */
    private static final String[] PATTERNS = {"yyyy-MM-dd'T'HH:mm:ss.SSSX", "yyyy-MM-dd'T'HH:mm:ssX"};

    private DateUtils() {
    }

    /**
     * Returns null for a null or unreadable timestamp.
     */
    public static Date getDateFromString(String timestamp) {
        if (timestamp == null) {
            return null;
        }
        for (String pattern : PATTERNS) {
            try {
                // A new format per call, since SimpleDateFormat keeps state while parsing.
                // parse(String) need not use the whole text.
                return new SimpleDateFormat(pattern, Locale.US).parse(timestamp);
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return null;
    }
}
