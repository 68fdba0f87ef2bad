/*
 * Loads audio into one in-memory 16-bit PCM buffer and cuts it into 20 ms frames with a gain per
 * frame, then writes slices back as WAV. create first tries to read the file as WAV, and if that
 * fails converts it with FFmpeg to a temporary WAV and reads that. record collects microphone
 * bytes instead. Both paths must set sampleRate and channels before setSamples, which derives
 * every frame field from them. writeFile and writeRange turn frame numbers into sample ranges for
 * writeWav. All of this runs on the caller's thread and blocks.
 */
package com.elnelin.framework.utils.soundfile;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.ReturnCode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * An audio file decoded to 16-bit PCM in memory, cut into frames of 20 ms (50 a second, the unit
 * of the waveform views), each with a gain for drawing waveforms. Files that are not 16-bit PCM WAV are decoded
 * through FFmpeg to a temporary WAV first. Parts are written back as WAV files. record captures
 * the microphone through AudioRecord.
 */
public class SoundFile {

    /** Decoding reports the fraction done, recording the seconds recorded; false stops. */
    public interface ProgressListener {
        /**
         * Returning false stops the work. In decoding, a stop leaves no samples, so create returns
         * null.
         */
        boolean reportProgress(double fractionComplete);

        /**
         * Each buffer of PCM recorded. While it returns true the recording is paused: the buffer
         * is dropped.
         */
        boolean onBuffer(byte[] buffer);
    }

    /** A listener for writing and recording. */
    public interface WriteCallback extends ProgressListener {
    }

    /** Goes on to the end and keeps every buffer. */
    public static class SimpleProgressListener implements ProgressListener {
        @Override
        public boolean reportProgress(double fractionComplete) {
            // Never asks to stop, so decoding reads to the end.
            return true;
        }

        @Override
        public boolean onBuffer(byte[] buffer) {
            // Never pauses, so every recorded buffer is kept.
            return false;
        }
    }

    /** Decoding with the defaults: whole file, no progress report. */
    public static class DecodeOptions extends SimpleProgressListener {
    }

    /** Loading with the defaults: whole file, no progress report. */
    public static class AudioLoadOptions extends SimpleProgressListener {
    }

    /**
     * Thrown by create when FFmpeg fails or its output is not a readable 16-bit PCM WAV.
     */
    public static
    class InvalidInputException extends Exception {
        public InvalidInputException(String message) {
            super(message);
        }

        /**
         * A fixed serialVersionUID keeps serialized instances compatible across builds.
         */
        private static final long serialVersionUID = -2505698991597837165L;
    }

    /**
     * Matched against the lower-cased text after the last dot of the file name.
     */
    private static final List<String> EXTENSIONS = Arrays.asList("mp3", "wav", "m4a", "aac", "amr", "3gp", "3gpp",
            "ogg", "flac", "wma", "opus", "mp4");
    /**
     * At this rate a frame is round(44100/50) = 882 samples.
     */
    private static final int RECORD_SAMPLE_RATE = 44100;

    private String fileType;
    private int fileSizeBytes;
    private int sampleRate;
    private int channels;
    private int numSamples;
    /**
     * Samples of all channels interleaved, so sample i of channel c sits at i*channels + c.
     */
    private ShortBuffer samples;
    private int samplesPerFrame;
    private int numFrames;
    /**
     * One RMS value per frame in sample units (0 to 32767), used to draw the waveform.
     */
    private int[] frameGains;

    /**
     * Decodes a file, or returns null when its extension is not an audio format. A listener that
     * returns false stops the decoding and gives null.
     */
    public static SoundFile create(String fileName, ProgressListener listener)
            throws IOException, InvalidInputException {
        File file = new File(fileName);
        if (!file.exists()) {
            throw new FileNotFoundException(fileName);
        }
        // "Live.Take.MP3" splits into "live", "take" and "mp3", and the last part is the type.
        String[] components = file.getName().toLowerCase(Locale.ROOT).split("\\.");
        if (components.length < 2 || !EXTENSIONS.contains(components[components.length - 1])) {
            return null;
        }
        SoundFile soundFile = new SoundFile();
        soundFile.fileType = components[components.length - 1];
        soundFile.fileSizeBytes = (int) file.length();
        // Returns false when the file is not RIFF/WAVE or is not 16-bit PCM, which sends it
        // through FFmpeg instead.
        if (!soundFile.readWav(file, listener)) {
            File wav = File.createTempFile("decode", ".wav");
            try {
                // -y lets FFmpeg overwrite the temp file createTempFile already made. -vn drops
                // any video stream (mp4, 3gp). pcm_s16le produces exactly the format readWav
                // accepts.
                String[] args = {"-y", "-i", file.getAbsolutePath(), "-vn", "-acodec", "pcm_s16le", wav.getAbsolutePath()};
                if (!ReturnCode.isSuccess(FFmpegKit.executeWithArguments(args).getReturnCode())
                        || !soundFile.readWav(wav, listener)) {
                    throw new InvalidInputException("Cannot decode " + fileName);
                }
            } finally {
                // Safe to delete here because readWav has copied the samples into memory.
                wav.delete();
            }
        }
        // samples stays null when the listener stopped the read.
        if (soundFile.samples == null) {
            return null;
        }
        return soundFile;
    }

    /**
     * Records the microphone (44.1 kHz mono) until the listener's reportProgress returns false,
     * writes the take to a WAV file at path and returns it; null when nothing was recorded.
     */
    public static SoundFile record(String path, ProgressListener listener) throws IOException {
        int minBuffer = AudioRecord.getMinBufferSize(RECORD_SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, RECORD_SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, RECORD_SAMPLE_RATE * 2));
        if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
            recorder.release();
            throw new IOException("Cannot open the microphone");
        }
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        // Reads happen in chunks of at least 4096 bytes.
        byte[] buffer = new byte[Math.max(minBuffer, 4096)];
        try {
            recorder.startRecording();
            while (true) {
                int read = recorder.read(buffer, 0, buffer.length);
                // A negative count is one of AudioRecord's error codes.
                if (read < 0) {
                    throw new IOException("Recording failed: " + read);
                }
                // A copy, so the listener may keep the chunk after buffer is reused.
                byte[] chunk = Arrays.copyOf(buffer, read);
                // While paused the chunk is dropped, but progress is still reported, so the loop
                // can still be stopped.
                if (!listener.onBuffer(chunk)) {
                    pcm.write(chunk);
                }
                // Seconds kept so far: 88200 bytes / 2 / 44100 = 1.0 s.
                if (!listener.reportProgress(pcm.size() / 2.0 / RECORD_SAMPLE_RATE)) {
                    break;
                }
            }
            // stop is reached only on a normal exit, while release in finally frees the microphone
            // on every path.
            recorder.stop();
        } finally {
            recorder.release();
        }
        // Fewer than 2 bytes is not even one sample.
        if (pcm.size() < 2) {
            return null;
        }
        SoundFile soundFile = new SoundFile();
        soundFile.fileType = "wav";
        soundFile.sampleRate = RECORD_SAMPLE_RATE;
        soundFile.channels = 1;
        // sampleRate and channels are set above because setSamples needs them.
        soundFile.setSamples(ByteBuffer.wrap(pcm.toByteArray()));
        // Writes every frame, so the file holds the whole take.
        soundFile.writeFile(new File(path), 0, soundFile.numFrames);
        // The size of the written file, so the bitrate reflects the WAV.
        soundFile.fileSizeBytes = (int) new File(path).length();
        return soundFile;
    }

    /** Reads a 16-bit PCM WAV file; false when it is not one. */
    private boolean readWav(File file, ProgressListener listener) throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] head = new byte[12];
            // A WAV starts with "RIFF", a 4-byte size, then "WAVE"; anything shorter or different
            // is not one.
            if (in.read(head) < 12 || !new String(head, 0, 4, "US-ASCII").equals("RIFF")
                    || !new String(head, 8, 4, "US-ASCII").equals("WAVE")) {
                return false;
            }
            byte[] chunk = new byte[8];
            boolean pcm16 = false;
            // Each chunk has a 4-byte id and a 4-byte little-endian size, followed by its body.
            while (in.read(chunk) == 8) {
                String id = new String(chunk, 0, 4, "US-ASCII");
                // The mask reads the size as unsigned, so sizes above 2 GiB do not turn negative.
                long size = ByteBuffer.wrap(chunk, 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() & 0xffffffffL;
                if (id.equals("fmt ")) {
                    byte[] fmt = new byte[(int) size];
                    in.readFully(fmt);
                    ByteBuffer f = ByteBuffer.wrap(fmt).order(ByteOrder.LITTLE_ENDIAN);
                    // In the fmt body, offset 0 is the format tag (1 = PCM), 2 the channel count,
                    // 4 the sample rate and 14 the bits per sample.
                    pcm16 = f.getShort(0) == 1 && f.getShort(14) == 16;
                    channels = f.getShort(2);
                    sampleRate = f.getInt(4);
                } else if (id.equals("data")) {
                    // A data chunk before any fmt chunk, or a format other than 16-bit PCM, is
                    // refused here.
                    if (!pcm16) {
                        return false;
                    }
                    // ffmpeg writing to a pipe leaves the size unset; the data then runs to the end
                    size = Math.min(size, in.length() - in.getFilePointer());
                    // After the clamp, the buffer is never larger than what is left of the file.
                    ByteBuffer data = ByteBuffer.allocate((int) size);
                    int done = 0;
                    while (done < size) {
                        // Reads in steps of at most 1 MiB, so progress is reported often.
                        int n = in.read(data.array(), done, (int) Math.min(size - done, 1 << 20));
                        // An early end keeps what was read so far.
                        if (n < 0) {
                            break;
                        }
                        done += n;
                        if (listener != null && !listener.reportProgress((double) done / size)) {
                            // Returning true after a stop keeps create from trying FFmpeg, and
                            // because no samples are set, create returns null.
                            return true;
                        }
                    }
                    // The limit is set to the bytes actually read, so a short file yields fewer
                    // samples.
                    data.limit(done);
                    setSamples(data);
                    return true;
                } else {
                    // Skips the chunk together with the pad byte an odd-sized chunk has: a size of
                    // 5 skips 6 bytes.
                    in.seek(in.getFilePointer() + size + (size & 1));
                }
            }
        }
        return false;
    }

    private void setSamples(ByteBuffer pcm) {
        // The short view's limit counts samples of all channels together.
        samples = pcm.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        // 44100 Hz gives 882 samples per frame, 48000 gives 960 and 8000 gives 160; the max keeps
        // very low rates at 1 or more.
        samplesPerFrame = Math.max(1, Math.round(sampleRate / 50f));
        // Per channel: 10000 shorts in stereo are 5000 samples.
        numSamples = samples.limit() / channels;
        // Rounds up, so 5000 samples at 882 per frame give 6 frames, the last holding 590.
        numFrames = (numSamples + samplesPerFrame - 1) / samplesPerFrame;
        frameGains = new int[numFrames];
        for (int frame = 0; frame < numFrames; frame++) {
            int first = frame * samplesPerFrame;
            int last = Math.min(first + samplesPerFrame, numSamples);
            double sum = 0;
            for (int i = first; i < last; i++) {
                int value = 0;
                for (int c = 0; c < channels; c++) {
                    value += samples.get(i * channels + c);
                }
                // Channels are averaged with integer division before squaring.
                value /= channels;
                sum += (double) value * value;
            }
            // The RMS over the samples the frame really has, so a short last frame is not diluted.
            frameGains[frame] = (int) Math.sqrt(sum / (last - first));
        }
    }

    /** Writes numFrames frames from startFrame as a 16-bit PCM WAV file. */
    public void writeFile(File outputFile, int startFrame, int numFrames) throws IOException {
        // Frames become samples: start 10, count 5 at 882 per frame gives [8820, 13230), clamped
        // to numSamples.
        int first = Math.max(0, Math.min(startFrame * samplesPerFrame, numSamples));
        int last = Math.max(first, Math.min((startFrame + numFrames) * samplesPerFrame, numSamples));
        // The second range [last, last) is empty, so only one slice is written.
        writeWav(outputFile, first, last, last, last);
    }

    /**
     * Writes the audio without the frames from startFrame to endFrame: the selection is cut out and
     * the parts before and after it are joined, as the editors' trim-unchosen save does.
     */
    public void writeRange(File outputFile, int startFrame, int endFrame) throws IOException {
        int first = Math.max(0, Math.min(startFrame * samplesPerFrame, numSamples));
        // endFrame is exclusive. With start 2 and end 4 at 882 per frame, the output is [0, 1764)
        // followed by [3528, numSamples).
        int last = Math.max(first, Math.min(endFrame * samplesPerFrame, numSamples));
        writeWav(outputFile, 0, first, last, numSamples);
    }

    /** Writes the samples [from, to) and [from2, to2) as one 16-bit PCM WAV file. */
    private void writeWav(File outputFile, int from, int to, int from2, int to2) throws IOException {
        // Bytes of sample data: each sample of each channel takes 2 bytes.
        int dataSize = (to - from + to2 - from2) * channels * 2;
        // The 44 bytes are the RIFF header, the fmt chunk and the data chunk header. The whole
        // file is built in memory and written in one call.
        ByteBuffer out = ByteBuffer.allocate(44 + dataSize).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is the file length minus the first 8 bytes, which is 36 + dataSize.
        out.put("RIFF".getBytes("US-ASCII")).putInt(36 + dataSize).put("WAVEfmt ".getBytes("US-ASCII"));
        // The fmt body: size 16, tag 1 (PCM), channels, rate, bytes per second, bytes per sample
        // frame and 16 bits.
        out.putInt(16).putShort((short) 1).putShort((short) channels).putInt(sampleRate)
                .putInt(sampleRate * channels * 2).putShort((short) (channels * 2)).putShort((short) 16);
        out.put("data".getBytes("US-ASCII")).putInt(dataSize);
        for (int i = from * channels; i < to * channels; i++) {
            out.putShort(samples.get(i));
        }
        for (int i = from2 * channels; i < to2 * channels; i++) {
            out.putShort(samples.get(i));
        }
        try (FileOutputStream stream = new FileOutputStream(outputFile)) {
            stream.write(out.array());
        }
    }

    /** Same as writeFile: numFrames frames from startFrame. */
    public void writeSegment(File outputFile, int startFrame, int numFrames) throws IOException {
        writeFile(outputFile, startFrame, numFrames);
    }

    public String getFiletype() {
        return fileType;
    }

    public int getAvgBitrateKbps() {
        // File bits divided by the duration in seconds: 4,000,000 bytes over 8,820,000 samples at
        // 44100 Hz (200 s) gives 160 kbps. The long keeps the product from overflowing.
        return numSamples == 0 ? 0 : (int) ((long) fileSizeBytes * 8 * sampleRate / numSamples / 1000);
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannels() {
        return channels;
    }

    /** Samples per channel. */
    public int getNumSamples() {
        return numSamples;
    }

    public int getNumFrames() {
        return numFrames;
    }

    public int getSamplesPerFrame() {
        return samplesPerFrame;
    }

    /**
     * Returns the internal array, not a copy, so a change to it changes the gains this object
     * holds.
     */
    public int[] getFrameGains() {
        return frameGains;
    }

    /**
     * A byte offset in the original file from which a player could start at the frame; the
     * samples are decoded, so there is none (-1), and players seek by time.
     */
    public int getSeekableFrameOffset(int frame) {
        return -1;
    }
}
