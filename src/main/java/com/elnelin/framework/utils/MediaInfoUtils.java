/*
 * Formats second counts as clock text and reads media properties from a probe task. parseMediaInfo
 * builds probe arguments for a file and passes them to AudioConverter.createTask. getRotation and
 * getResolution then run the regex parsers over that task's getDescription() text.
 */
package com.elnelin.framework.utils;

import android.text.TextUtils;

import app.process.AudioConverter;
import app.process.Task;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaInfoUtils {

    /**
     * Returns "00:00" for zero or negative input and three fields otherwise: 125 gives "00:02:05".
     * For 3725, minutes is 62, hours 1 and the remainder 5, giving "01:02:05". From 100 hours
     * (360000 s) on, the result is clamped to "99:59:59".
     */
    public static String formatDuration(long totalSeconds) {
        StringBuilder sb = new StringBuilder();

        if (totalSeconds <= 0) {
            sb.append("00:");
            sb.append("00");
        } else {
            int minutes = (int) totalSeconds / 60;
            if (minutes < 60) {
                sb.append("00:");
                sb.append(padTwoDigits(minutes));
                sb.append(":");
                int seconds = (int) totalSeconds % 60;
                sb.append(padTwoDigits(seconds));
            } else {
                int hours = minutes / 60;
                if (hours > 99) {
                    return "99:59:59";
                }
                minutes = minutes % 60;
                sb.append(padTwoDigits(hours));
                sb.append(":");
                sb.append(padTwoDigits(minutes));
                sb.append(":");
                int seconds = (int) (totalSeconds - (hours * 3600) - (minutes * 60));
                sb.append(padTwoDigits(seconds));
            }
        }

        return sb.toString();
    }

    /**
     * Pads only 0 to 9: 7 gives "07". 42 stays "42", and a negative such as -3 stays "-3".
     */
    public static String padTwoDigits(int i) {
        if (i >= 0 && i < 10) {
            return "0" + Integer.toString(i);
        } else {
            return "" + i;
        }
    }

    // 获取旋转角度
    public static String getRotation(Task task) {
        return parseRotation(task.getDescription());
    }

    // 获取媒体信息
    public static Task parseMediaInfo(String file) {
        // Builds probe arguments for the file and returns the task created for them.
        String[] cmd = FfmpegCommands.buildProbeArgs(file);

        Task task = AudioConverter.createTask(cmd);

        return task;
    }

    // 获取分辨率
    public static String[] getResolution(Task task) {
        return parseResolution(task.getDescription());
    }

    /**
     * Tries three patterns in turn: a negative angle, a plain one, then one with a plus sign. The
     * first match wins and its sign is dropped, so "rotation of -90" gives "90". No match returns
     * "".
     */
    public static String parseRotation(String des) {
        String rotate = "";
        String re = "rotation of\\s+-(\\d+)";
        Pattern pattern = Pattern.compile(re);
        Matcher matcher = pattern.matcher(des);

        if(matcher.find()) {
            rotate = matcher.group(1);
        }

        if(TextUtils.isEmpty(rotate)) {
            re = "rotation of\\s+(\\d+)";
            pattern = Pattern.compile(re);
            matcher = pattern.matcher(des);
            if(matcher.find()) {
                rotate = matcher.group(1);
            }
        }

        if(TextUtils.isEmpty(rotate)) {
            re = "rotation of\\s+\\+(\\d+)";
            pattern = Pattern.compile(re);
            matcher = pattern.matcher(des);
            if(matcher.find()) {
                rotate = matcher.group(1);
            }
        }

        return rotate;
    }

    public static String[] parseResolution(String des) {
        // Finds the first WxH token whose parts do not start with 0: "Video: h264, 1920x1080, 30
        // fps" gives ["1920", "1080"]. No match falls back to "0x0".
        String re = "(\\b[^0]\\d+x[^0]\\d+\\b)";
        Pattern pattern = Pattern.compile(re);
        Matcher matcher = pattern.matcher(des);
        String resolution = "0x0";
        if(matcher.find()) {
            resolution = matcher.group(1);
        }

        String[] resSplit = resolution.split("x");

        // Parts that fail FileNameUtils.isNumeric become "0", and any split that is not exactly
        // two parts becomes ["0", "0"]. Callers therefore always get two entries.
        if(resSplit.length > 0 && !FileNameUtils.isNumeric(resSplit[0])) {
            resSplit[0] = "0";
        }

        if(resSplit.length > 1 && !FileNameUtils.isNumeric(resSplit[1])) {
            resSplit[1] = "0";
        }

        if(resSplit.length != 2) {
            resSplit = new String[]{"0", "0"};
        }

        return resSplit;
    }
}
