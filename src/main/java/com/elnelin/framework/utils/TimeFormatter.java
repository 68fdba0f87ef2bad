/*
 * Turns millisecond counts into display strings, clamping negative values to zero. Most of the
 * short names are aliases that call formatShortTime. formatClock and formatClockMillis build
 * fixed-width forms, and formatParts formats fields the caller has already split.
 */
package com.elnelin.framework.utils;

import java.util.Formatter;
import java.util.Locale;

/**
 * Times shown on the screens, all from milliseconds. Play positions and durations read "mm:ss"
 * (and "h:mm:ss" from one hour on); a range edge adds the milliseconds ("mm:ss.SSS"); a clock time
 * is always "HH:mm:ss", the form FFmpeg takes for -ss and -t.
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    public static String formatShortTime(long millis) {
        // Whole seconds, truncated: 65999 ms counts as 65 s.
        long seconds = Math.max(millis, 0) / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            // Minutes wrap at 60 only in this branch: 3725000 ms gives "1:02:05".
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        // Below an hour, 65000 ms gives "01:05".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String formatShortTime(int millis) {
        return formatShortTime((long) millis);
    }

    public static String formatTime(long millis) {
        return formatShortTime(millis);
    }

    public static String format(long millis) {
        return formatShortTime(millis);
    }

    public static String formatMillis(long millis) {
        return formatShortTime(millis);
    }

    public static String formatDuration(long millis) {
        return formatShortTime(millis);
    }

    public static String formatElapsed(long millis) {
        return formatShortTime(millis);
    }

    /**
     * The same text, written through the caller's own builder and formatter (which it reuses for
     * every update).
     */
    public static String formatElapsed(StringBuilder builder, Formatter formatter, long millis) {
        // Clears the builder first, assuming the formatter was built on it, because a Formatter
        // appends to its destination and old text would otherwise remain in front.
        builder.setLength(0);
        return formatter.format("%s", formatShortTime(millis)).toString();
    }

    public static String formatClock(long millis) {
        long seconds = Math.max(millis, 0) / 1000;
        // Hours are not wrapped: 3725000 ms gives "01:02:05" and 90000000 ms gives "25:00:00".
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    public static String formatClockMillis(long millis) {
        long ms = Math.max(millis, 0);
        // The milliseconds are added to the short form: 65432 ms gives "01:05.432".
        return formatShortTime(ms) + String.format(Locale.US, ".%03d", ms % 1000);
    }

    public static String formatParts(long hour, long minute, long second, long millis) {
        // The fields are formatted as given, with no carrying or range checks.
        return String.format(Locale.US, "%02d:%02d:%02d.%03d", hour, minute, second, millis);
    }
}
