/*
 * Builds ffmpeg command-line argument arrays for audio and video edits: trimming, cutting, mixing,
 * concatenation, channel work, rotation, speed, format conversion and tagging. Each static method
 * returns a String[] that begins with the options and ends with the output path. Most audio
 * builders read the shared AudioConfig fields outputBitrateIndex and outputSampleRateIndex for -ab
 * and -ar. buildAudioEncodeArgs and buildClampSampleRateArgs also lower outputSampleRateIndex in
 * place, so the cap they apply stays in force for every later builder. Three methods are not pure
 * string building: buildMixVideoWithAudioArgs reads the video's duration and runs a probe, and
 * buildConcatListArgs writes a list file to a fixed cache path. Builders whose mode or layout
 * value is unrecognised return null, and callers must check for that before running the command.
 */
package com.elnelin.framework.utils;

import app.config.AudioConfig;
import app.config.AppPaths;
import app.process.FfmpegRunner;
import app.process.Task;
import java.util.ArrayList;
import java.util.List;

public class FfmpegCommands {

    /**
     * Mode picks where silence below -60 dB, detected by peak level, is removed: 0 trims only the
     * start, 1 only the end, 2 both ends, and 3 runs the filter with stop_periods=-1, which also
     * removes silent stretches inside the audio. Any other mode returns null.
     */
    public static String[] buildSilenceTrimArgs(String input, String output, int mode) {
        switch (mode) {
            case 3:
                return new String[]{"-y", "-i", input,
                        "-af", "silenceremove=start_periods=1:start_threshold=-60dB:stop_periods=-1:stop_threshold=-60dB:detection=peak",
                        "-ab", String.valueOf(AudioConfig.outputBitrateIndex),
                        "-ar", String.valueOf(AudioConfig.outputSampleRateIndex),
                        output};
            case 2:
                return new String[]{"-y", "-i", input,
                        "-af", "silenceremove=start_periods=1:start_threshold=-60dB:stop_periods=0:stop_threshold=-60dB:detection=peak,areverse,silenceremove=start_periods=1:start_threshold=-60dB:stop_periods=0:stop_threshold=-60dB:detection=peak,areverse",
                        "-ab", String.valueOf(AudioConfig.outputBitrateIndex),
                        "-ar", String.valueOf(AudioConfig.outputSampleRateIndex),
                        output};
            // silenceremove only trims from the start, so the end is trimmed by reversing the
            // audio, trimming its new start and reversing it back.
            case 1:
                return new String[]{"-y", "-i", input,
                        "-af", "areverse,silenceremove=start_periods=1:start_threshold=-60dB:stop_periods=0:stop_threshold=-60dB:detection=peak,areverse",
                        "-ab", String.valueOf(AudioConfig.outputBitrateIndex),
                        "-ar", String.valueOf(AudioConfig.outputSampleRateIndex),
                        output};
            case 0:
                return new String[]{"-y", "-i", input,
                        "-af", "silenceremove=start_periods=1:start_threshold=-60dB:stop_periods=0:stop_threshold=-60dB:detection=peak",
                        "-ab", String.valueOf(AudioConfig.outputBitrateIndex),
                        "-ar", String.valueOf(AudioConfig.outputSampleRateIndex),
                        output};
            default:
                return null;
        }
    }

    /**
     * -an drops every audio stream, and the video is stream-copied without being re-encoded.
     */
    public static String[] buildRemoveAudioArgs(String input, String output) {
        return new String[]{"-y", "-i", input, "-an", "-vcodec", "copy", output};
    }

    /**
     * Feeds the same input count+1 times into the concat filter, so the audio is repeated that
     * many times. For example, count 2 gives three -i entries and the graph
     * "[0:0][1:0][2:0]concat=n=3:v=0:a=1[out]". A count of 0 yields a single copy.
     */
    public static String[] buildConcatAudioArgs(String input, String output, int count) {
        int inputCount = count + 1;
        List<String> args = new ArrayList<>();
        args.add("-y");
        String filterInputs = "";
        for (int i = 0; i < inputCount; i++) {
            args.add("-i");
            args.add(input);
            // Each label takes stream 0 of input i, so the first stream of the file must be audio.
            filterInputs = filterInputs + "[" + i + ":0]";
        }
        args.add("-filter_complex");
        args.add(filterInputs + "concat=n=" + inputCount + ":v=0:a=1[out]");
        args.add("-map");
        args.add("[out]");
        args.add("-ab");
        args.add(String.valueOf(AudioConfig.outputBitrateIndex));
        args.add("-ar");
        args.add(String.valueOf(AudioConfig.outputSampleRateIndex));
        args.add(output);
        String[] result = new String[args.size()];
        args.toArray(result);
        return result;
    }

    public static String[] buildExtractRightChannelArgs(String input, String output) {
        return new String[]{"-y", "-i", input,
                // The right (FR), or a mono input's one channel (FC), on the right; the left silent.
                "-af", "pan=stereo|c1=FR+FC",
                "-ab", String.valueOf(AudioConfig.outputBitrateIndex),
                "-ar", String.valueOf(AudioConfig.outputSampleRateIndex),
                output};
    }

    /**
     * -ss comes before -i, so ffmpeg seeks in the input instead of decoding up to the start point.
     * Streams are copied, which means the cut can only land where the stored frames allow.
     */
    public static String[] buildCutArgs(String start, String duration, String input, String output) {
        // A duration of exactly "0" drops -t, so the cut runs from start to the end of the input.
        if (duration.equals("0")) {
            return new String[]{"-ss", start, "-accurate_seek", "-i", input, "-codec", "copy", "-avoid_negative_ts", "1", output};
        }
        return new String[]{"-ss", start, "-t", duration, "-accurate_seek", "-i", input, "-codec", "copy", "-avoid_negative_ts", "1", output};
    }

    /**
     * Output frames are sampled at 15 fps and scaled to the given width; the height of -1 keeps
     * the aspect ratio. There is no -y, so ffmpeg's overwrite prompt applies if the output already
     * exists.
     */
    public static String[] buildGifArgs(String input, String output, String width) {
        return new String[]{"-i", input, "-vf", "fps=15,scale=" + width + ":-1:flags=lanczos", output};
    }

    /**
     * Mixes an extra audio track into a video's sound. The video stream is copied and the mix is
     * encoded as AAC. Delay is passed to adelay and the volumes to volume, all unchanged.
     */
    public static String[] buildMixVideoWithAudioArgs(
            String videoInput, String audioInput, String output,
            String videoVolume, String audioVolume, String audioDelay) {

        // The video's duration arrives in milliseconds and becomes seconds for -t. For example,
        // 12500 gives "12.5".
        float durationMs = MediaFileUtils.parseDurationMillis(videoInput);
        String duration = String.valueOf(durationMs / 1000.0f);

        // Probe whether the video has an audio stream
        Task probeResult = FfmpegRunner.runProbe(
                "-v error -select_streams a -show_entries stream=index -of csv=p=0 \"" + videoInput + "\"");
        // A non-blank name on the returned Task is taken to mean that ffprobe listed at least one
        // audio stream index.
        boolean hasAudio = probeResult.getName() != null && !probeResult.getName().trim().isEmpty();

        // adelay needs one value per channel. Repeating the value, for example "500|500", delays
        // both stereo channels equally.
        String delay = audioDelay + "|" + audioDelay;

        // With no audio in the video there is no [0:a] to mix. Instead a silent anullsrc input of
        // the video's length sets the output length through duration=first, and the added track is
        // mixed over it.
        if (!hasAudio) {
            return new String[]{
                    "-i", videoInput, "-i", audioInput,
                    "-f", "lavfi", "-t", duration,
                    "-i", "anullsrc=channel_layout=stereo:sample_rate=44100",
                    "-filter_complex",
                    "[2:a]volume=0.0[a2];[1:a]adelay=" + delay + ",volume=" + audioVolume +
                            "[a1];[a2][a1]amix=inputs=2:duration=first:normalize=0[aout]",
                    "-map", "0:v",
                    "-map", "[aout]",
                    "-c:v", "copy", "-c:a", "aac", output
            };
        }

        // The video's own audio is first mixed with the silent track, so the result lasts at least
        // as long as the video. The added track is then mixed in with duration=first, which stops
        // it at that length. normalize=0 keeps each input at its set volume instead of scaling it
        // down by the number of inputs.
        return new String[]{
                "-i", videoInput, "-i", audioInput,
                "-f", "lavfi", "-t", duration,
                "-i", "anullsrc=channel_layout=stereo:sample_rate=44100",
                "-filter_complex",
                "[0:a]volume=" + videoVolume +
                        "[a0];[2:a]volume=0.0[a2];[1:a]adelay=" + delay + ",volume=" + audioVolume +
                        "[a1];[a0][a2]amix=inputs=2:normalize=0[mix1];[mix1][a1]amix=inputs=2:duration=first:dropout_transition=3:normalize=0[aout]",
                "-map", "0:v",
                "-map", "[aout]",
                "-c:v", "copy", "-c:a", "aac", output
        };
    }

    /**
     * Crops a rectangle of width by height with its top-left corner at x,y over the given time
     * span. For example, 640, 360, 10, 20 gives "crop=640:360:10:20:exact=0". Because a filter is
     * applied, the video is re-encoded with libx264.
     */
    public static String[] buildCropVideoArgs(
            String input, String output, int width, int height, int x, int y,
            String start, String duration) {
        return new String[]{"-y", "-ss", start, "-i", input, "-t", duration,
                "-vf", String.format("crop=%d:%d:%d:%d:exact=0", width, height, x, y),
                "-c:v", "libx264", "-preset", "ultrafast", output};
    }

    /**
     * Uses ffmpeg's concat demuxer, which needs a list file. -safe 0 lets the list hold absolute
     * paths, and -c copy joins the inputs without re-encoding, so they must share compatible
     * codecs and parameters.
     */
    public static String[] buildConcatListArgs(List<String> inputPaths, String output) {
        List<String> args = new ArrayList<>();
        args.add("-f");
        args.add("concat");
        args.add("-safe");
        args.add("0");
        args.add("-i");

        String listContent = "";
        for (String path : inputPaths) {
            // A single quote inside a path is closed, escaped and reopened. For example, it's.mp4
            // becomes 'it'\''s.mp4'.
            listContent += "file '" + path.replace("'", "'\\''") + "'\n";
        }

        // The list always goes to the same cache path, so a second call before the first command
        // runs replaces the first list.
        String listFilePath = AppPaths.getAudioCacheDir() + "/join_video.txt";
        // Deleting first matters because the text is then appended; without the delete, entries
        // from an earlier join would stay in the list.
        FileUtils.deleteFile(listFilePath);
        FileUtils.appendText(listFilePath, listContent);

        args.add(listFilePath);
        args.add("-c");
        args.add("copy");
        args.add(output);

        String[] result = new String[args.size()];
        args.toArray(result);
        return result;
    }

    /**
     * Rotates clockwise by 90, 180 or 270 degrees. transpose=1 turns 90 degrees clockwise,
     * transpose=2 turns 90 degrees counter-clockwise, and two transpose=1 filters make 180.
     */
    public static String[] buildRotateVideoArgs(String input, String output, int rotation) {
        String vf = null;
        switch (rotation) {
            case 90:
                vf = "transpose=1";
                break;
            case 180:
                vf = "transpose=1,transpose=1";
                break;
            case 270:
                vf = "transpose=2";
                break;
        }

        if (vf != null) {
            return new String[]{"-i", input, "-vf", vf, "-c:a", "copy", output};
        }
        // Any other rotation value, including 0, stream-copies the file without rotating it.
        return new String[]{"-i", input, "-c", "copy", output};
    }

    /**
     * Video timestamps are scaled by 1/speed while atempo changes the audio by speed, so both
     * tracks stay in step. For example, speed 2.0 gives setpts=0.5*PTS and atempo=2.0.
     */
    public static String[] buildSpeedVideoArgs(String input, String output, float speed) {
        float videoSpeed = 1.0f / speed;
        return new String[]{
                "-i", input,
                "-vf", "setpts=" + videoSpeed + "*PTS",
                "-filter:a", "atempo=" + speed,
                "-c:v", "libx264", "-preset", "ultrafast",
                "-c:a", "aac",
                output
        };
    }

    /**
     * The video is copied and only the audio is re-encoded through the volume filter.
     */
    public static String[] buildVolumeVideoArgs(String input, String output, String volume) {
        return new String[]{"-y", "-i", input, "-c:v", "copy", "-af", "volume=" + volume, output};
    }

    /**
     * -map 0 keeps every input stream and copies the video. Only the audio is reversed and
     * re-encoded.
     */
    public static String[] buildReverseAudioArgs(String input, String output) {
        return new String[]{"-y", "-i", input, "-map", "0", "-c:v", "copy",
                "-af", "areverse",
                "-ab", String.valueOf(AudioConfig.outputBitrateIndex),
                "-ar", String.valueOf(AudioConfig.outputSampleRateIndex),
                output};
    }

    /**
     * Turns a single image into a video for the audio. -loop 1 at one frame per second repeats the
     * image. Width is capped at 2160 with the height kept even (-2), and pad rounds both sides up
     * to even numbers, which yuv420p needs. keyint=1 makes every frame a keyframe. The output
     * stops at -t duration or at the end of the audio, whichever comes first.
     */
    public static String[] buildImageSlideshowArgs(String audio, String image, String duration, String output) {
        return new String[]{"-y", "-loop", "1", "-r", "1", "-i", image, "-i", audio,
                "-c:v", "libx264", "-pix_fmt", "yuv420p",
                "-vf", "scale='min(2160,iw)':-2,pad=ceil(iw/2)*2:ceil(ih/2)*2",
                "-x264-params", "keyint=1:scenecut=0",
                "-c:a", "aac", "-t", duration, "-shortest", output};
    }

    /**
     * Channel count and sample rate come from the caller as strings rather than from AudioConfig.
     */
    public static String[] buildResampleArgs(String sampleRate, String channels, String input, String output) {
        return new String[]{"-y", "-i", input, "-ar", sampleRate, "-ac", channels, output};
    }

    public static String[] buildSampleRateArgs(String sampleRate, String input, String output) {
        return new String[]{"-y", "-i", input, "-ar", sampleRate, output};
    }

    public static String[] buildTempoArgs(String input, String output, String tempo) {
        return new String[]{"-y", "-i", input, "-filter:a", "atempo=" + tempo,
                "-ab", String.valueOf(AudioConfig.outputBitrateIndex),
                "-ar", String.valueOf(AudioConfig.outputSampleRateIndex),
                output};
    }

    public static String[] buildVolumeDenoiseArgs(String input, String output, String volume) {
        return new String[]{"-y", "-i", input, "-filter:a", "volume=" + volume + ",afftdn=nr=50",
                "-ab", String.valueOf(AudioConfig.outputBitrateIndex),
                "-ar", String.valueOf(AudioConfig.outputSampleRateIndex),
                output};
    }

    /**
     * -map 0:a keeps only the audio streams, dropping video such as embedded cover art.
     */
    public static String[] buildAudioMapArgs(String bitrate, String sampleRate, String channels, String input, String output) {
        return new String[]{"-y", "-i", input, "-map", "0:a",
                "-ab", bitrate, "-ar", sampleRate, "-ac", channels, output};
    }

    /**
     * Re-encodes the video at the given CRF quality and preset while copying the audio.
     */
    public static String[] buildH264CrfArgs(String crf, String preset, String input, String output) {
        return new String[]{"-y", "-i", input, "-c:v", "libx264",
                "-crf", crf, "-preset", preset, "-c:a", "copy", output};
    }

    /**
     * Before building, lowers the shared output sample rate for .m4a and .mp3 outputs to a ceiling
     * taken from AudioConfig.audioSampleRates. The extension check ignores case.
     */
    public static String[] buildAudioEncodeArgs(String input, String output) {
        if (output.toLowerCase().endsWith(".m4a")) {
            // This assignment lasts beyond this call, so every later builder that reads
            // outputSampleRateIndex uses the lowered value.
            if (AudioConfig.outputSampleRateIndex > AudioConfig.audioSampleRates[1]) {
                AudioConfig.outputSampleRateIndex = AudioConfig.audioSampleRates[1];
            }
        }
        if (output.toLowerCase().endsWith(".mp3")) {
            if (AudioConfig.outputSampleRateIndex > AudioConfig.audioSampleRates[3]) {
                AudioConfig.outputSampleRateIndex = AudioConfig.audioSampleRates[3];
            }
        }
        return new String[]{"-y", "-i", input,
                "-ab", String.valueOf(AudioConfig.outputBitrateIndex),
                "-ar", String.valueOf(AudioConfig.outputSampleRateIndex),
                output};
    }

    public static String[] buildCopyArgs(String input, String output) {
        return new String[]{"-y", "-i", input, output};
    }

    /**
     * The output extension, compared without regard to case, picks a preset. Unknown extensions
     * get a plain conversion that leaves codec choice to ffmpeg.
     */
    public static String[] buildFormatArgs(String input, String output) {
        String[] args;
        if (output.toLowerCase().endsWith(".mp4")) {
            args = new String[]{"-y", "-i", input, "-pix_fmt", "yuv420p", output};
        } else if (output.toLowerCase().endsWith(".amv")) {
            // The AMV preset uses mono audio at 22050 Hz and 25 fps. Its block size is 882 audio
            // samples per video frame, which is 22050 / 25.
            args = new String[]{"-y", "-i", input,
                    "-vstrict", "-1", "-ac", "1", "-ar", "22050", "-r", "25",
                    "-block_size", "882", output};
        } else if (output.toLowerCase().endsWith(".m3u8")) {
            // HLS output: 60-second segments, and hls_list_size 0 keeps every segment in the
            // playlist.
            args = new String[]{"-y", "-i", input,
                    "-c:v", "libx264", "-preset", "fast", "-crf", "23",
                    "-hls_time", "60", "-hls_list_size", "0", "-f", "hls", output};
        } else if (output.toLowerCase().endsWith(".dat")) {
            args = new String[]{"-y", "-i", input, "-target", "pal-vcd", "-f", "mpeg", output};
        } else {
            args = new String[]{"-y", "-i", input, output};
        }
        return args;
    }

    /**
     * The second input becomes the cover art. The audio and the picture are copied, the picture is
     * marked as an attached picture, and tags are written as ID3v2.3. Each tag value is added
     * after "title=" and similar prefixes without any escaping.
     */
    public static String[] buildMetadataArgs(String input, String artPath, String title, String artist,
                                             String album, String date, String genre, String output) {
        return new String[]{"-y", "-i", input, "-i", artPath,
                "-map", "0:a", "-map", "1", "-codec", "copy", "-id3v2_version", "3",
                "-disposition:v", "attached_pic",
                "-metadata", "title=" + title,
                "-metadata", "artist=" + artist,
                "-metadata", "album=" + album,
                "-metadata", "date=" + date,
                "-metadata", "genre=" + genre,
                output};
    }

    /**
     * Downmixes each input to mono and merges the two into one stereo stream: input A becomes the
     * left channel and input B the right. The gain of each side comes from
     * AudioConfig.defaultFadeA and defaultFadeB.
     */
    public static String[] buildStereoMergeArgs(String inputA, String inputB, String output) {
        return new String[]{"-y", "-i", inputA, "-i", inputB,
                "-filter_complex",
                "[0:a]volume=" + AudioConfig.defaultFadeA + ",aformat=channel_layouts=mono[aL];" +
                        "[1:a]volume=" + AudioConfig.defaultFadeB + ",aformat=channel_layouts=mono[aR];" +
                        "[aL][aR]amerge=inputs=2[aout]",
                "-map", "[aout]",
                "-ab", String.valueOf(AudioConfig.outputBitrateIndex),
                "-ar", String.valueOf(AudioConfig.outputSampleRateIndex),
                output};
    }

    /**
     * Blurs out one rectangle per index: entry i of each list gives the x, y, width and height of
     * one region. The loop runs over xList, so the other lists must be at least as long. Two
     * regions give "delogo=x=10:y=20:w=100:h=50,delogo=x=...", chained with commas. An empty xList
     * leaves the -vf value empty.
     */
    public static String[] buildDelogoArgs(
            String input, String output,
            java.util.List<Integer> xList, java.util.List<Integer> yList,
            java.util.List<Integer> wList, java.util.List<Integer> hList,
            String start, String duration) {
        java.util.List<String> args = new java.util.ArrayList<>();
        args.add("-y");
        args.add("-ss");
        args.add(start);
        args.add("-i");
        args.add(input);
        args.add("-t");
        args.add(duration);
        args.add("-vf");
        StringBuilder vf = new StringBuilder();
        for (int i = 0; i < xList.size(); i++) {
            // For every index after the first, the builder already holds text, so the comma
            // separator is added exactly between regions.
            vf.append(i > 0 && vf.length() > 0 ? ",delogo=x=" : "delogo=x=")
                    .append(xList.get(i).toString())
                    .append(":y=")
                    .append(yList.get(i).toString())
                    .append(":w=")
                    .append(wList.get(i).toString())
                    .append(":h=")
                    .append(hList.get(i).toString());
        }
        args.add(vf.toString());
        args.add("-c:v");
        args.add("libx264");
        args.add("-preset");
        args.add("ultrafast");
        args.add(output);
        String[] result = new String[args.size()];
        args.toArray(result);
        return result;
    }

    /**
     * Caps the shared output sample rate at 48000. The cap stays in AudioConfig for every later
     * call.
     */
    public static String[] buildClampSampleRateArgs(String input, String output) {
        if (AudioConfig.outputSampleRateIndex > 48000) {
            AudioConfig.outputSampleRateIndex = 48000;
        }
        return new String[]{"-y", "-i", input,
                "-ab", String.valueOf(AudioConfig.outputBitrateIndex),
                "-ar", String.valueOf(AudioConfig.outputSampleRateIndex),
                output};
    }

    public static String[] buildPassThroughArgs(String input, String output) {
        return new String[]{"-y", "-i", input, output};
    }

    /**
     * Delays each input by its own amount and sets its own volume, then mixes the two. The result
     * lasts as long as the longer input and is forced to two channels.
     */
    public static String[] buildDelayMixArgs(String inputA, String inputB, String output,
                                             String delayA, String delayB, String volA, String volB) {
        return new String[]{"-y", "-i", inputA, "-i", inputB,
                "-filter_complex",
                "[0:a]adelay=" + delayA + "|" + delayA + ",volume=" + volA + "[a0];" +
                        "[1:a]adelay=" + delayB + "|" + delayB + ",volume=" + volB + "[a1];" +
                        "[a0][a1]amix=inputs=2:duration=longest:normalize=0[out]",
                "-map", "[out]", "-ac", "2",
                "-ab", String.valueOf(AudioConfig.outputBitrateIndex),
                "-ar", String.valueOf(AudioConfig.outputSampleRateIndex),
                output};
    }

    public static String[] buildRawAudioArgs(String bitrate, String sampleRate, String input, String output) {
        return new String[]{"-y", "-i", input, "-ab", bitrate, "-ar", sampleRate, output};
    }

    /**
     * Channel 0 of the input's first stream goes to output channel 0, and -1 fills the second
     * output channel with silence. The left channel therefore stays on the left and the right is
     * muted.
     */
    public static String[] buildLeftChannelArgs(String input, String output) {
        return new String[]{"-y", "-i", input,
                "-map_channel", "0.0.0", "-map_channel", "-1",
                "-ab", String.valueOf(AudioConfig.outputBitrateIndex),
                "-ar", String.valueOf(AudioConfig.outputSampleRateIndex),
                output};
    }

    /**
     * Writes two outputs in one run, and each set of options applies to the output path that
     * follows it. The left file keeps input channel 0 with a silent right side; the right file has
     * a silent left side with input channel 1 on the right.
     */
    public static String[] buildSplitChannelsArgs(String input, String leftOutput, String rightOutput) {
        return new String[]{"-y", "-i", input,
                "-map_channel", "0.0.0", "-map_channel", "-1",
                "-ab", String.valueOf(AudioConfig.outputBitrateIndex),
                "-ar", String.valueOf(AudioConfig.outputSampleRateIndex),
                leftOutput,
                "-map_channel", "-1", "-map_channel", "0.0.1",
                "-ab", String.valueOf(AudioConfig.outputBitrateIndex),
                "-ar", String.valueOf(AudioConfig.outputSampleRateIndex),
                rightOutput};
    }

    /**
     * Same stereo merge as buildStereoMergeArgs, but the gains come from AudioConfig.volumeMixA
     * and volumeMixB.
     */
    public static String[] buildStereoMergeWithVolumeArgs(String inputA, String inputB, String output) {
        return new String[]{"-y", "-i", inputA, "-i", inputB,
                "-filter_complex",
                "[0:a]volume=" + AudioConfig.volumeMixA + ",aformat=channel_layouts=mono[aL];" +
                        "[1:a]volume=" + AudioConfig.volumeMixB + ",aformat=channel_layouts=mono[aR];" +
                        "[aL][aR]amerge=inputs=2[aout]",
                "-map", "[aout]",
                "-ab", String.valueOf(AudioConfig.outputBitrateIndex),
                "-ar", String.valueOf(AudioConfig.outputSampleRateIndex),
                output};
    }

    /**
     * No output path is given, so ffmpeg only opens the input and reports its streams.
     */
    public static String[] buildProbeArgs(String input) {
        return new String[]{"-y", "-i", input};
    }

    /**
     * Takes the first video stream from the video file and the first audio stream from the audio
     * file. The video is copied, the audio is encoded as AAC, and -shortest ends the output with
     * the shorter of the two.
     */
    public static String[] buildMuxAudioVideoArgs(String video, String audio, String output) {
        return new String[]{"-y", "-i", video, "-i", audio,
                "-c:v", "copy", "-c:a", "aac", "-map", "0:v:0", "-map", "1:a:0",
                "-shortest", "-pix_fmt", "yuv420p", output};
    }

    /**
     * The filter graph's output has no label, so ffmpeg adds it to the output next to the mapped
     * 0:v. The audio is delayed by audioDelay on both channels, and videoDelay is used as the
     * volume factor.
     */
    public static String[] buildDelayedAudioArgs(String video, String audio, String output,
                                                 String videoDelay, String audioDelay, int trimEnd) {
        String[] args = new String[]{"-i", video, "-i", audio,
                "-filter_complex",
                "[1:a] adelay=" + audioDelay + "|" + audioDelay + ",volume=" + videoDelay,
                "-c:v", "copy", "-c:a", "aac", "-map", "0:v", "-shortest", "-pix_fmt", "yuv420p", "-y", output};

        // trimEnd 0 keeps -shortest, so the output stops with the shorter stream. 1 drops it, so
        // the output runs as long as the longer stream. Any other value keeps the array built
        // above, which matches case 0.
        switch (trimEnd) {
            case 0:
                args = new String[]{"-i", video, "-i", audio,
                        "-filter_complex",
                        "[1:a] adelay=" + audioDelay + "|" + audioDelay + ",volume=" + videoDelay,
                        "-c:v", "copy", "-c:a", "aac", "-map", "0:v", "-shortest", "-pix_fmt", "yuv420p", "-y", output};
                break;
            case 1:
                args = new String[]{"-i", video, "-i", audio,
                        "-filter_complex",
                        "[1:a] adelay=" + audioDelay + "|" + audioDelay + ",volume=" + videoDelay,
                        "-c:v", "copy", "-c:a", "aac", "-map", "0:v", "-pix_fmt", "yuv420p", "-y", output};
                break;
        }
        return args;
    }

    /**
     * mixMode sets the amix duration: 0 stops with the shorter input, 1 with input A, 2 with the
     * longer input. Modes 3 and 4 loop one input and stop with the other. Any other value returns
     * null.
     */
    public static String[] buildLoopMixArgs(
            String inputA, String inputB, String output,
            String delayA, String delayB,
            String volA, String volB, int mixMode) {

        switch (mixMode) {
            case 2:
                return new String[]{"-y", "-i", inputA, "-i", inputB,
                        "-filter_complex",
                        "[0:a]adelay=" + delayA + "|" + delayA + ",volume=" + volA + "[a0];" +
                                "[1:a]adelay=" + delayB + "|" + delayB + ",volume=" + volB + "[a1];" +
                                "[a0][a1]amix=inputs=2:duration=longest:normalize=0[out]",
                        "-map", "[out]", "-ac", "2",
                        "-ab", String.valueOf(AudioConfig.outputBitrateIndex),
                        "-ar", String.valueOf(AudioConfig.outputSampleRateIndex),
                        output};
            case 1:
                return new String[]{"-y", "-i", inputA, "-i", inputB,
                        "-filter_complex",
                        "[0:a]adelay=" + delayA + "|" + delayA + ",volume=" + volA + "[a0];" +
                                "[1:a]adelay=" + delayB + "|" + delayB + ",volume=" + volB + "[a1];" +
                                "[a0][a1]amix=inputs=2:duration=first:normalize=0[out]",
                        "-map", "[out]", "-ac", "2",
                        "-ab", String.valueOf(AudioConfig.outputBitrateIndex),
                        "-ar", String.valueOf(AudioConfig.outputSampleRateIndex),
                        output};
            case 0:
                return new String[]{"-y", "-i", inputA, "-i", inputB,
                        "-filter_complex",
                        "[0:a]adelay=" + delayA + "|" + delayA + ",volume=" + volA + "[a0];" +
                                "[1:a]adelay=" + delayB + "|" + delayB + ",volume=" + volB + "[a1];" +
                                "[a0][a1]amix=inputs=2:duration=shortest:normalize=0[out]",
                        "-map", "[out]", "-ac", "2",
                        "-ab", String.valueOf(AudioConfig.outputBitrateIndex),
                        "-ar", String.valueOf(AudioConfig.outputSampleRateIndex),
                        output};
            // -stream_loop -1 applies to the -i that follows it, so input B repeats without end.
            // duration=shortest is what makes the output stop when input A ends.
            case 3:
                return new String[]{"-y", "-i", inputA, "-stream_loop", "-1", "-i", inputB,
                        "-filter_complex",
                        "[0:a]adelay=" + delayA + "|" + delayA + ",volume=" + volA + "[a0];" +
                                "[1:a]adelay=" + delayB + "|" + delayB + ",volume=" + volB + "[a1];" +
                                "[a0][a1]amix=inputs=2:duration=shortest:normalize=0[out]",
                        "-map", "[out]", "-ac", "2",
                        "-ab", String.valueOf(AudioConfig.outputBitrateIndex),
                        "-ar", String.valueOf(AudioConfig.outputSampleRateIndex),
                        output};
            // Here input A loops instead, and the output ends when input B ends.
            case 4:
                return new String[]{"-y", "-stream_loop", "-1", "-i", inputA, "-i", inputB,
                        "-filter_complex",
                        "[0:a]adelay=" + delayA + "|" + delayA + ",volume=" + volA + "[a0];" +
                                "[1:a]adelay=" + delayB + "|" + delayB + ",volume=" + volB + "[a1];" +
                                "[a0][a1]amix=inputs=2:duration=shortest:normalize=0[out]",
                        "-map", "[out]", "-ac", "2",
                        "-ab", String.valueOf(AudioConfig.outputBitrateIndex),
                        "-ar", String.valueOf(AudioConfig.outputSampleRateIndex),
                        output};
            default:
                return null;
        }
    }

    /**
     * AudioConfig.layoutId picks the noise reducer: 3 uses anlmdn and 2 uses afftdn with 50 dB
     * reduction. Any other value returns null. AudioConfig.cropWidth and cropHeight are used as
     * the highpass and lowpass cut-off frequencies.
     */
    public static String[] buildFilterArgs(String input, String output) {
        switch (AudioConfig.layoutId) {
            case 3:
                return new String[]{"-y", "-i", input,
                        "-af", "highpass=f=" + AudioConfig.cropWidth + ",lowpass=f=" +
                                AudioConfig.cropHeight + ",anlmdn",
                        output};
            case 2:
                return new String[]{"-y", "-i", input,
                        "-af", "highpass=f=" + AudioConfig.cropWidth + ",lowpass=f=" +
                                AudioConfig.cropHeight + ",afftdn=nr=50",
                        output};
            default:
                return null;
        }
    }
}
