/*
 * Stand-in for FFmpegKit's StatisticsCallback (com.arthenica:ffmpeg-kit, not served). This program
 * carries FFmpegKit's Statistics class as app.process.Statistics, so the callback receives that.
 */
package com.arthenica.ffmpegkit;

import app.process.Statistics;

@FunctionalInterface
public interface StatisticsCallback {

    void apply(Statistics statistics);
}
