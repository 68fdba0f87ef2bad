/*
 * Stand-in for FFmpegKit (com.arthenica:ffmpeg-kit, not served): runs Debian's ffmpeg on the given
 * arguments, synchronously or on a background thread. This program carries FFmpegKit's session and
 * complete callback as app.process.FFmpegSession and app.process.SessionCompleteCallback.
 */
package com.arthenica.ffmpegkit;

import app.process.FFmpegSession;
import app.process.SessionCompleteCallback;

public class FFmpegKit {

    public static FFmpegSession executeWithArguments(String[] arguments) {
        FFmpegSession session = new FFmpegSession(arguments);
        FFmpegKitConfig.ffmpegExecute(session);
        return session;
    }

    public static FFmpegSession executeWithArgumentsAsync(String[] arguments, SessionCompleteCallback completeCallback,
                                                          LogCallback logCallback, StatisticsCallback statisticsCallback) {
        FFmpegSession session = new FFmpegSession(arguments, completeCallback, logCallback, statisticsCallback);
        FFmpegKitConfig.asyncFFmpegExecute(session);
        return session;
    }

    public static FFmpegSession execute(String command) {
        return executeWithArguments(FFmpegKitConfig.parseArguments(command));
    }

    public static FFmpegSession executeAsync(String command, SessionCompleteCallback completeCallback,
                                             LogCallback logCallback, StatisticsCallback statisticsCallback) {
        return executeWithArgumentsAsync(FFmpegKitConfig.parseArguments(command), completeCallback, logCallback, statisticsCallback);
    }
}
