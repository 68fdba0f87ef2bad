/*
 * Static helpers with no state: two linear searches that return the first match or -1, and one
 * clamped percentage, which the seven methods after percentOf all call with the same arguments.
 */
package com.elnelin.framework.utils;

/**
 * Lookups in the option arrays that the settings screens offer, and the percentage of a job that
 * FFmpeg has done (its reported time over the input's duration, both in milliseconds).
 */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    /**
     * The position of value in array, or -1.
     */
    public static int indexOf(int[] array, int value) {
        // Returns the first of duplicate matches; an empty array gives -1.
        for (int i = 0; i < array.length; i++) {
            if (array[i] == value) {
                return i;
            }
        }
        return -1;
    }

    public static int findIndex(String[] array, String value) {
        for (int i = 0; i < array.length; i++) {
            // Calls equals on the element, so a null element throws NullPointerException, while a
            // null value simply finds nothing.
            if (array[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 0 to 100; 0 while the duration is unknown.
     */
    public static int percentOf(double time, long duration) {
        if (duration <= 0) {
            return 0;
        }
        // A time of 4500 over 9000 gives 50. Past the duration the result stays 100, below 0 it
        // stays 0, and the cast truncates 66.6 to 66.
        return (int) Math.min(100, Math.max(0, time * 100 / duration));
    }

    public static int progressPercent(double time, long duration) {
        return percentOf(time, duration);
    }

    public static int calculatePercent(double time, long duration) {
        return percentOf(time, duration);
    }

    public static int toPercent(double time, long duration) {
        return percentOf(time, duration);
    }

    public static int calcPercent(double time, long duration) {
        return percentOf(time, duration);
    }

    public static int computePercent(double time, long duration) {
        return percentOf(time, duration);
    }

    public static int computeProgress(double time, long duration) {
        return percentOf(time, duration);
    }

    public static int calculateProgress(double time, long duration) {
        return percentOf(time, duration);
    }
}
