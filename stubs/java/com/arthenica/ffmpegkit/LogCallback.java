/*
 * Stand-in for FFmpegKit's LogCallback (com.arthenica:ffmpeg-kit, not served): receives each line
 * that ffmpeg logs.
 */
package com.arthenica.ffmpegkit;

@FunctionalInterface
public interface LogCallback {

    /**
     * A plain String line arrives here, unlike FFmpegKit, whose LogCallback gets a Log object.
     */
    void apply(String message);
}
