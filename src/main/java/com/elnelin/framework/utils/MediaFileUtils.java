/*
 * Builds output file names and reads media details for the audio tools. The naming methods remove
 * every label in AudioConfig.operationLabels from a source name, strip the characters / \ : * ? "
 * < > |, and put a label in front, usually the one for AudioConfig.operationType. Unique paths
 * come from FileUtils.generateUniquePath, with an extension chosen from AudioConfig. The parsing
 * methods pull bitrate, channel layout, sample rate and duration out of FFmpeg text with regular
 * expressions. Results depend on the static AudioConfig state at the time of the call.
 */
package com.elnelin.framework.utils;

import android.text.TextUtils;

import app.config.AudioConfig;

import com.arthenica.ffmpegkit.FFmpegKit;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * MediaFileUtils
 * 封装音频文件处理工具
 */

public class MediaFileUtils {
		
	/**
     * Tạo đầy đủ tên file theo định dạng
     */
    public static String buildFileName(String path, String srcName) {
        String niceFileName = "";
        // Index 1 gives .mp3, 2 gives .flac and 3 gives .wav; any other index, including 0,
        // returns an empty string.
        switch (AudioConfig.outputFormatIndex) {
            case 1:
                niceFileName = FileUtils.generateUniquePath(path, srcName, ".mp3");
                break;
            case 2:
                niceFileName = FileUtils.generateUniquePath(path, srcName, ".flac");
                break;
            case 3:
                niceFileName = FileUtils.generateUniquePath(path, srcName, ".wav");
                break;
        }
        return niceFileName;
    }
	
	/**
     * Tạo đầy đủ tên file theo 3 đuôi cơ bản
     */
    public static String buildFileNameByExt(String outExtOringinal, String path, String srcName) {
        String niceFileName = "";		
        // The three suffixes cannot all end the same string, so at most one branch runs; any other
        // extension returns an empty string.
        if(outExtOringinal.endsWith(".mp3")) {
			niceFileName = FileUtils.generateUniquePath(path, srcName, ".mp3");
		}		
		if(outExtOringinal.endsWith(".m4a")) {
			niceFileName = FileUtils.generateUniquePath(path, srcName, ".m4a");
		}		
		if(outExtOringinal.endsWith(".flac")) {
			niceFileName = FileUtils.generateUniquePath(path, srcName, ".flac");
		}
        return niceFileName;
    }
	
	/**
     * Bỏ label thao tác trong tên nếu có, đồng thời xoá ký tự đặc biệt
     */
    public static String sanitizeName(String prefix, String sourceName) {
        String fileTitle = "";
		if(!TextUtils.isEmpty(sourceName)) {
			fileTitle = sourceName;
			// Every operation label is removed wherever it occurs, so a name that already carries
			// a label loses it before the new prefix is added.
			for (String operationName : AudioConfig.operationLabels.values()) {
				fileTitle = fileTitle.replace(operationName, "");
			}
        }
        // Removes the listed characters one by one; for example "a:b?c" becomes "abc".
        fileTitle = fileTitle.replaceAll("[/\\\\:*?\"<>|]", "");
        // A null or empty source name yields only the prefix.
        return prefix + fileTitle;
    }
	
	/**
     * A work's name: the label given, then the source name cleaned as sanitizeName does.
     */
    public static String createPrefixWorkName(String prefix, String sourceName) {
        return sanitizeName(prefix, sourceName);
    }

	/**
     * Bỏ label thao tác trong tên nếu có, đồng thời xoá ký tự đặc biệt
     */
    public static String sanitizeWithPrefix(String sourceName) {
        String trimmedName = "";
		if(!TextUtils.isEmpty(sourceName)) {
			trimmedName = sourceName;
			for (String operationName : AudioConfig.operationLabels.values()) {
				trimmedName = trimmedName.replace(operationName, "");
			}
        }
        trimmedName = trimmedName.replaceAll("[/\\\\:*?\"<>|]", "");
        // Unlike sanitizeName, the prefix comes from the current operation type; a type with no
        // label gets no prefix.
        String prefix = AudioConfig.operationLabels.get(AudioConfig.operationType);
        if (prefix == null) {
            prefix = "";
        }
        return prefix + trimmedName;
    }
	
	/**
     * Ghép tên 2 file để tạo ra tên mới
     */
    public static String buildPairName(String first, String second) {
		String finalName = "";
		// Keeps only the part after the last '-'; with no '-', lastIndexOf returns -1 and the
		// whole name is kept. For example, "a-b-c" gives "c".
		String one = first.substring(first.lastIndexOf("-") + 1).replaceAll("[/\\\\:*?\"<>|]", "");
		String two = second.substring(second.lastIndexOf("-") + 1).replaceAll("[/\\\\:*?\"<>|]", "");
		// For example, inputs "x-song" and "y-beat" give "song-beat" before the prefix is added.
		finalName = finalName + one + "-" + two;
        String prefix = AudioConfig.operationLabels.get(AudioConfig.operationType);
        if (prefix == null) {
            prefix = "";
        }
        return prefix + finalName;
    }
	
	/**
     * Lấy tên của tệp audio khi luồng vào là file video
     */
    public static String extractFileName(String sourceFileName) {
        for (String ext : AudioConfig.videoExtensions) {
			// The extension is compared in lower case, with a dot in front of each configured
			// video extension.
			if (sourceFileName.toLowerCase().endsWith("." + ext)) {
				// Falls back to the default label when no '/' exists after position 0, the name
				// ends at the last '/', no '.' exists after position 0, or nothing lies between
				// the last '/' and the last '.'. For example, "/x.mp4" falls back because its '/'
				// is at index 0, while "/dir/movie.mp4" has '/' at 4 and '.' at 10, so it
				// continues.
				if ((sourceFileName.lastIndexOf("/") + 1 >= sourceFileName.length() ||
						sourceFileName.lastIndexOf("/") <= 0 ||
						sourceFileName.lastIndexOf(".") <= 0 ||
						sourceFileName.lastIndexOf("/") + 1 >= sourceFileName.lastIndexOf("."))) {
					return AudioConfig.defaultFormatLabel;
				}
				// The guard above already ensures both indexes are positive, so this always takes
				// the substring, giving "movie" for "/dir/movie.mp4".
				String op = ((sourceFileName.lastIndexOf("/") > 0 && sourceFileName.lastIndexOf(".") > 0) ? 
																				sourceFileName.substring(sourceFileName.lastIndexOf("/") + 1, sourceFileName.lastIndexOf(".")) : "");
									  
				String operationType = "";
				operationType = AudioConfig.operationLabels.get(AudioConfig.operationType);
				
				sourceFileName = operationType + op;
				return sourceFileName;
			}		
        }
        return AudioConfig.defaultFormatLabel;
    }
	
	/**
     * Lấy bitrate của file audio
     */
    public static String parseBitrate(String data) {
		String bitrateString = "";
        // Takes the first "<digits> kb/s" in the text; for example "bitrate: 320 kb/s" gives "320
        // kb/s", and no match gives an empty string.
        Matcher bitrateMatcher = Pattern.compile("\\d+\\skb/s").matcher(data);
		if (bitrateMatcher.find()) {
			bitrateString = bitrateMatcher.group(0);
		}
		if (!TextUtils.isEmpty(bitrateString)) {
            bitrateString = bitrateString.trim();
        } else {
            bitrateString = "";
        }
		return bitrateString;
    }
	
	/**
     * Lấy kênh số của file audio
     */
    public static String parseChannels(String data) {
		String channelsString = "";
        // Matches the token after a sample rate, such as "Hz, Stereo,", then keeps the text
        // between the first and last comma, trimmed and lowercased: "stereo".
        Matcher channelsMatcher = Pattern.compile("Hz,\\s+\\S+,").matcher(data);
		if (channelsMatcher.find()) {
			channelsString = channelsMatcher.group(0);
		}
		if (!TextUtils.isEmpty(channelsString)) {
            channelsString = channelsString.substring(channelsString.indexOf(",") + 1, channelsString.lastIndexOf(",")).trim().toLowerCase();
        } else {
            // Defaults to "stereo" when no channel token is found.
            channelsString = "stereo";
        }
		return channelsString;
    }
	
	/**
     * Lấy sampleRate của file audio
     */
    public static String parseSampleRate(String data) {
		String sampleRateString = "";
        // Takes the first "<digits> Hz", for example "44100 Hz"; no match gives an empty string.
        Matcher sampleRateMatcher = Pattern.compile("\\d+\\sHz").matcher(data);
		if (sampleRateMatcher.find()) {
			sampleRateString = sampleRateMatcher.group(0);
		}
		if (!TextUtils.isEmpty(sampleRateString)) {
            sampleRateString = sampleRateString.trim();
        } else {
            sampleRateString = "";
        }
		return sampleRateString;
    }
	
	/**
     * Lấy durationString của file audio
     */
    public static long parseDurationMillis(String inputPath) {
        // Runs the probe arguments from FfmpegCommands.buildProbeArgs through FFmpegKit, searches
        // the session output for the duration, and converts it; no duration found gives 0.
        return toMillis(extractDuration(FFmpegKit.executeWithArguments(FfmpegCommands.buildProbeArgs(inputPath)).getOutput()));
    }
	
	public static long toMillis(String str) {
        double result = 0;

        if (!TextUtils.isEmpty(str)) {
            String[] tokens = str.split(":");
            // Fewer than three colon-separated fields leave the result at 0; non-numeric fields
            // throw NumberFormatException.
            if (tokens.length >= 3) {
                // For example, "01:02:03.45" gives 3,600,000 + 120,000 + 3,450 = 3,723,450
                // milliseconds.
                result = Integer.parseInt(tokens[0]) * 60 * 60 * 1000 + Integer.parseInt(tokens[1]) * 60 * 1000
                        + Math.round(Double.parseDouble(tokens[2]) * 1000);
            }
        }

        return (long) result;
    }
	
	public static String extractDuration(String sloText) {
		// Requires two-digit hours, minutes and seconds plus a fraction; the unescaped '.' matches
		// any single character there. For example, "Duration: 00:03:25.40, start" gives
		// "00:03:25.40".
		Matcher durationMatcher = Pattern.compile("Duration:\\s(\\d{2}:\\d{2}:\\d{2}.\\d+)").matcher(sloText);
		if (durationMatcher.find()) {
			return durationMatcher.group(1);
		} else {
			return "";
		}
	}
}
