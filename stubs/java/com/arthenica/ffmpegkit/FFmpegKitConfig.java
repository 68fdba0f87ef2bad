/*
 * Stand-in for FFmpegKit's FFmpegKitConfig (com.arthenica:ffmpeg-kit, not served). Where FFmpegKit
 * runs its bundled native ffmpeg, this runs Debian's ffmpeg and ffprobe (from PATH) as processes:
 * the session gets ffmpeg's log (stderr) as its output and ffmpeg's exit code as its return code,
 * and statistics come from ffmpeg's "-progress pipe:1" reports.
 */
package com.arthenica.ffmpegkit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.process.FFmpegSession;
import app.process.Statistics;

public class FFmpegKitConfig {

    private static final ExecutorService asyncExecutorService = Executors.newFixedThreadPool(10, runnable -> {
        Thread thread = new Thread(runnable, "ffmpegkit");
        thread.setDaemon(true);
        return thread;
    });

    private static volatile StatisticsCallback globalStatisticsCallback;

    public static void enableStatisticsCallback(StatisticsCallback statisticsCallback) {
        globalStatisticsCallback = statisticsCallback;
    }

    public static void ffmpegExecute(FFmpegSession session) {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-hide_banner", "-nostdin", "-nostats", "-progress", "pipe:1"));
        command.addAll(Arrays.asList(session.getArguments()));
        session.startRunning();
        try {
            Process process = new ProcessBuilder(command).start();
            Thread progressReader = new Thread(() -> readProgress(session, process));
            progressReader.start();
            readLog(session, new BufferedReader(new InputStreamReader(process.getErrorStream(), StandardCharsets.UTF_8)));
            int exitCode = process.waitFor();
            progressReader.join();
            session.complete(new ReturnCode(exitCode));
        } catch (IOException | InterruptedException e) {
            session.fail(e);
        }
    }

    /**
     * This takes an FFmpegSession, unlike FFmpegKit, whose ffprobeExecute takes an FFprobeSession.
     */
    public static void ffprobeExecute(FFmpegSession session) {
        List<String> command = new ArrayList<>(Arrays.asList("ffprobe", "-hide_banner"));
        command.addAll(Arrays.asList(session.getArguments()));
        session.startRunning();
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            readLog(session, new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8)));
            session.complete(new ReturnCode(process.waitFor()));
        } catch (IOException | InterruptedException e) {
            session.fail(e);
        }
    }

    public static void asyncFFmpegExecute(FFmpegSession session) {
        asyncExecutorService.submit(() -> {
            ffmpegExecute(session);
            if (session.getCompleteCallback() != null) {
                try {
                    session.getCompleteCallback().onComplete(session);
                } catch (RuntimeException e) {
                    System.err.println("ffmpegkit: exception thrown inside session complete callback: " + e);
                }
            }
        });
    }

    /**
     * Splits a command line at spaces; a part in double or single quotes stays one argument, without
     * its quotes.
     */
    public static String[] parseArguments(String command) {
        List<String> arguments = new ArrayList<>();
        StringBuilder current = null;
        char quote = 0;
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) {
                    quote = 0;
                } else {
                    current.append(c);
                }
            } else if (c == '"' || c == '\'') {
                quote = c;
                if (current == null) {
                    current = new StringBuilder();
                }
            } else if (Character.isWhitespace(c)) {
                if (current != null) {
                    arguments.add(current.toString());
                    current = null;
                }
            } else {
                if (current == null) {
                    current = new StringBuilder();
                }
                current.append(c);
            }
        }
        if (current != null) {
            arguments.add(current.toString());
        }
        return arguments.toArray(new String[0]);
    }

    private static void readLog(FFmpegSession session, BufferedReader reader) throws IOException {
        String line;
        while ((line = reader.readLine()) != null) {
            session.addLog(line + "\n");
            if (session.getLogCallback() != null) {
                session.getLogCallback().apply(line);
            }
        }
    }

    /** Each "-progress" report is a block of key=value lines that ends with "progress=...". */
    private static void readProgress(FFmpegSession session, Process process) {
        Map<String, String> report = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int equals = line.indexOf('=');
                if (equals < 0) {
                    continue;
                }
                String key = line.substring(0, equals).trim();
                report.put(key, line.substring(equals + 1).trim());
                if (key.equals("progress")) {
                    Statistics statistics = new Statistics(session.getSessionId(),
                            (int) number(report.get("frame")), (float) number(report.get("fps")),
                            (float) number(report.get("stream_0_0_q")), (long) number(report.get("total_size")),
                            (int) Math.max(0, number(report.get("out_time_us")) / 1000),
                            number(report.get("bitrate")), number(report.get("speed")));
                    deliver(session.getStatisticsCallback(), statistics);
                    deliver(globalStatisticsCallback, statistics);
                }
            }
        } catch (IOException ignored) {
            // The process ended; its return code tells the outcome.
        }
    }

    private static void deliver(StatisticsCallback callback, Statistics statistics) {
        if (callback != null) {
            try {
                callback.apply(statistics);
            } catch (RuntimeException e) {
                System.err.println("ffmpegkit: exception thrown inside statistics callback: " + e);
            }
        }
    }

    /** The leading number of a value such as "128.0kbits/s" or "1.5x"; 0 for "N/A". */
    private static double number(String value) {
        if (value == null) {
            return 0;
        }
        int end = 0;
        while (end < value.length() && ("0123456789.-".indexOf(value.charAt(end)) >= 0)) {
            end++;
        }
        try {
            return Double.parseDouble(value.substring(0, end));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
