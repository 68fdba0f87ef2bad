package com.elnelin.framework.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The time texts the screens show and hand on: play times, range edges, the trim dialog's times
 * (which it parses back) and the erase-mark job's -ss/-t clock times for FFmpeg.
 */
public class TimeFormatterTest {

    @Test
    public void playTimesShowMinutesAndSecondsAndHoursOnlyFromOneHour() {
        assertEquals("01:05", TimeFormatter.formatShortTime(65_432L));
        assertEquals("1:02:03", TimeFormatter.formatShortTime(3_723_456L));
    }

    @Test
    public void rangeEdgesKeepTheMilliseconds() {
        assertEquals("01:05.432", TimeFormatter.formatClockMillis(65_432L));
    }

    @Test
    public void clockTimesAreAlwaysHoursMinutesSeconds() {
        // EraseMarkActivity appends "." and the millisecond rest and gives it to FFmpeg's -ss.
        assertEquals("00:00:12", TimeFormatter.formatClock(12_340L));
    }

    @Test
    public void trimDialogTimesSplitOnTheDotAndColons() {
        assertEquals("00:01:02.045", TimeFormatter.formatParts(0, 1, 2, 45));
    }
}
