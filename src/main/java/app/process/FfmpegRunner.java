/*
 * Parses a command string into arguments, runs it on a new FFmpegSession through FFmpegKitConfig's
 * ffprobe entry point, and returns that session as a Task. runProbe is only an alias.
 */
package app.process;

import com.arthenica.ffmpegkit.FFmpegKitConfig;

/**
 * Runs ffprobe queries, e.g. "-v error -select_streams a -show_entries stream=index -of csv=p=0
 * file"; the returned task's name is what ffprobe printed.
 */
public class FfmpegRunner {

    public static Task execute(String command) {
        FFmpegSession session = new FFmpegSession(FFmpegKitConfig.parseArguments(command));
        FFmpegKitConfig.ffprobeExecute(session);
        return session;
    }

    public static Task runProbe(String command) {
        return execute(command);
    }
}
