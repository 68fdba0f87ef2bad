/*
 * A static facade over FFmpegKit. Every public method ends in one of four calls: execute with an
 * argument array or with a command string, and executeAsync with either. The other names are
 * aliases that forward unchanged, so behaviour changes belong in those four. The asynchronous
 * forms take the app's StatisticsListener and adapt it with toCallback before handing it to
 * FFmpegKit. Some names do not say which mode they use, so check the overload.
 */
package app.process;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.LogCallback;
import com.arthenica.ffmpegkit.StatisticsCallback;

/**
 * Runs FFmpeg commands through FFmpegKit. The plain forms wait for the run and return its
 * session; the forms with a complete callback run on a background thread, report statistics to the
 * listener while ffmpeg works and hand the finished session to the callback.
 */
public class AudioConverter {

    public static FFmpegSession execute(String[] arguments) {
        return FFmpegKit.executeWithArguments(arguments);
    }

    public static FFmpegSession execute(String command) {
        return FFmpegKit.execute(command);
    }

    /**
     * This overload of execute takes the same arguments as executeAsync and is asynchronous too;
     * it returns the session before ffmpeg finishes.
     */
    public static FFmpegSession execute(String[] arguments, SessionCompleteCallback completeCallback,
                                        LogCallback logCallback, StatisticsListener statisticsListener) {
        return executeAsync(arguments, completeCallback, logCallback, statisticsListener);
    }

    public static FFmpegSession executeAsync(String[] arguments, SessionCompleteCallback completeCallback,
                                             LogCallback logCallback, StatisticsListener statisticsListener) {
        // The array form passes each argument as given, so a path with spaces needs no quoting.
        // The string form below is split into arguments by FFmpegKit instead.
        return FFmpegKit.executeWithArgumentsAsync(arguments, completeCallback, logCallback, toCallback(statisticsListener));
    }

    public static FFmpegSession executeAsync(String command, SessionCompleteCallback completeCallback,
                                             LogCallback logCallback, StatisticsListener statisticsListener) {
        return FFmpegKit.executeAsync(command, completeCallback, logCallback, toCallback(statisticsListener));
    }

    public static FFmpegSession executeSync(String[] arguments) {
        return execute(arguments);
    }

    public static FFmpegSession executeBlocking(String[] arguments) {
        return execute(arguments);
    }

    public static FFmpegSession executeArgs(String[] arguments) {
        return execute(arguments);
    }

    public static FFmpegSession run(String[] arguments) {
        return execute(arguments);
    }

    public static FFmpegSession createTask(String[] arguments) {
        return execute(arguments);
    }

    /**
     * convert with a string waits for the run, while convert with arguments and callbacks is
     * asynchronous; the overload decides the mode.
     */
    public static FFmpegSession convert(String command) {
        return execute(command);
    }

    public static FFmpegSession convert(String[] arguments, SessionCompleteCallback completeCallback,
                                        LogCallback logCallback, StatisticsListener statisticsListener) {
        return executeAsync(arguments, completeCallback, logCallback, statisticsListener);
    }

    public static FFmpegSession runAsync(String command, SessionCompleteCallback completeCallback,
                                         LogCallback logCallback, StatisticsListener statisticsListener) {
        return executeAsync(command, completeCallback, logCallback, statisticsListener);
    }

    private static StatisticsCallback toCallback(StatisticsListener statisticsListener) {
        // A null listener becomes a null callback, so FFmpegKit gets no statistics handler;
        // otherwise each statistics event is forwarded to onStatistics through a method reference.
        return statisticsListener == null ? null : statisticsListener::onStatistics;
    }
}
