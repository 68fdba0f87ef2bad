/*
 * Formats epoch milliseconds as dates and times with fixed ASCII patterns, building a new
 * formatter for each call.
 */
package com.elnelin.framework.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Calendar dates shown on the screens (file dates, membership end), from milliseconds since the
 * epoch, in the device's time zone.
 */
public final class DateFormatter {

    private DateFormatter() {
    }

    public static String formatDate(long millis) {
        // SimpleDateFormat is not thread-safe, so each call gets its own. Locale.US keeps the
        // digits ASCII whatever the device language.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(millis));
    }

    public static String formatDateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    /**
     * The day a period ends, e.g. a membership.
     */
    public static String formatDuration(long endMillis) {
        return formatDate(endMillis);
    }
}
