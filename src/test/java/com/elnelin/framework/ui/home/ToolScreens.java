/*
 * Helpers shared by the home tool tests. tone writes a WAV whose content is known; at resamples it
 * with ffmpeg; read decodes any file with ffmpeg and parses the RIFF chunks into a Pcm, whose rms
 * and hz check levels and pitch. awaitResult, awaitFile and await-style loops alternate real
 * sleeps, which give ffmpeg and other worker threads time, with main-looper idling, which runs the
 * callbacks those threads post. runFromHome chains the picker, the tool screen and the home tab in
 * the order a user would.
 */
package com.elnelin.framework.ui.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elnelin.R;
import com.elnelin.Start;
import com.elnelin.framework.ui.main.MainActivity;
import com.elnelin.framework.ui.music.MusicListActivity;
import com.elnelin.framework.ui.music.MusicListActivityTest;

import org.angmarch.views.NiceSpinner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;

import app.process.AudioConverter;

/** Audio for the tool screens' tests, read back per channel, and the waits a user's taps need. */
public final class ToolScreens {

    /**
     * Sample rate for written tones only; Pcm keeps the rate of the file it decoded.
     */
    static final int RATE = 44100;

    /**
     * Writes a 16-bit WAV: a sine of leftHz (0 for silence) on the first channel and, when rightHz
     * is not negative, one of rightHz on the second. silentSeconds of silence come first.
     */
    public static File tone(File file, double silentSeconds, double seconds, int leftHz, int rightHz) throws IOException {
        int channels = rightHz < 0 ? 1 : 2;
        // For example, 1 s of silence then 1 s of tone gives 88200 frames, the first 44100 of them
        // silent.
        int frames = (int) (RATE * (silentSeconds + seconds));
        int silent = (int) (RATE * silentSeconds);
        // DataOutputStream writes big-endian, so every multi-byte field is byte-reversed into
        // WAV's little-endian order.
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeBytes("RIFF");
            // The RIFF size is the 36 header bytes after this field plus the data bytes. A 2 s
            // mono tone has 88200 × 2 = 176400 data bytes, giving 176436.
            out.writeInt(Integer.reverseBytes(36 + frames * 2 * channels));
            out.writeBytes("WAVEfmt ");
            // A 16-byte fmt chunk, format 1 (PCM), then the channel count and rate.
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) channels));
            out.writeInt(Integer.reverseBytes(RATE));
            // Byte rate is RATE × 2 bytes × channels, then block align (2 × channels) and 16 bits
            // per sample.
            out.writeInt(Integer.reverseBytes(RATE * 2 * channels));
            out.writeShort(Short.reverseBytes((short) (2 * channels)));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(frames * 2 * channels));
            for (int i = 0; i < frames; i++) {
                for (int c = 0; c < channels; c++) {
                    int hz = c == 0 ? leftHz : rightHz;
                    // Amplitude 8000 gives an RMS of 8000/√2 ≈ 5657, the level the sound tests
                    // expect. Phase counts from frame 0, not from the end of the silence, and hz 0
                    // gives silence.
                    double v = i < silent ? 0 : 8000 * Math.sin(2 * Math.PI * hz * i / RATE);
                    out.writeShort(Short.reverseBytes((short) v));
                }
            }
        }
        return file;
    }

    /** The WAV written again by ffmpeg at the given sample rate, beside it. */
    public static File at(int rate, File wav) {
        // Named with the rate as a prefix, for example 22050tone.wav beside the input; ffmpeg
        // picks the format from the extension.
        File out = new File(wav.getParent(), rate + wav.getName());
        assertTrue(AudioConverter.execute(new String[]{"-y", "-i", wav.getPath(), "-ar", String.valueOf(rate), out.getPath()})
                .getReturnCode().getValue() == 0);
        return out;
    }

    /** The audio as 16-bit samples per channel (ffmpeg decodes it first), and its sample rate. */
    public static final class Pcm {
        public short[][] channels;
        public int rate;

        double seconds() {
            // Length in seconds taken from channel 0.
            return channels[0].length / (double) rate;
        }

        double rms(int channel, double from, double to) {
            short[] s = channels[channel];
            // Seconds become sample indices, and the end is clamped to the data. For example,
            // 0.2–0.8 s at 44100 Hz covers samples 8820 to 35280. An empty window divides by 1 and
            // returns 0.
            int a = (int) (from * rate);
            int b = Math.min(s.length, (int) (to * rate));
            double sum = 0;
            for (int i = a; i < b; i++) {
                sum += (double) s[i] * s[i];
            }
            return Math.sqrt(sum / Math.max(1, b - a));
        }

        /** The frequency of a sine on the channel, from its rising zero crossings. */
        double hz(int channel, double from, double to) {
            short[] s = channels[channel];
            int a = (int) (from * rate);
            int b = Math.min(s.length, (int) (to * rate));
            int crossings = 0;
            // Counts one rising crossing per cycle. 440 Hz over 0.5 s gives about 220 crossings,
            // and 220 / 0.5 = 440.
            for (int i = a + 1; i < b; i++) {
                if (s[i - 1] < 0 && s[i] >= 0) {
                    crossings++;
                }
            }
            return crossings / ((b - a) / (double) rate);
        }
    }

    public static Pcm read(String path) throws IOException {
        // ffmpeg turns any input into 16-bit little-endian PCM in a temporary WAV, which is
        // deleted once its bytes are in memory.
        File wav = File.createTempFile("pcm", ".wav");
        assertTrue("decoded " + path, AudioConverter.execute(new String[]{"-y", "-i", path, "-acodec", "pcm_s16le", wav.getPath()})
                .getReturnCode().getValue() == 0);
        ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        wav.delete();
        Pcm pcm = new Pcm();
        int channels = 1;
        // Skips "RIFF", the size field and "WAVE"; chunks (4-byte id, 4-byte size) follow from
        // here.
        b.position(12);
        while (b.remaining() >= 8) {
            byte[] id = new byte[4];
            b.get(id);
            int size = b.getInt();
            String chunk = new String(id, "US-ASCII");
            if (chunk.equals("fmt ")) {
                // Read by absolute index without moving the position: channels at offset 2 and
                // rate at offset 4 inside the fmt body. The skip below then passes the whole
                // chunk.
                channels = b.getShort(b.position() + 2);
                pcm.rate = b.getInt(b.position() + 4);
            } else if (chunk.equals("data")) {
                // Capped by the bytes actually present, so a stated size larger than the file
                // cannot overrun. Samples are interleaved, so each frame holds one short per
                // channel.
                int frames = Math.min(size, b.remaining()) / 2 / channels;
                pcm.channels = new short[channels][frames];
                for (int i = 0; i < frames; i++) {
                    for (int c = 0; c < channels; c++) {
                        pcm.channels[c][i] = b.getShort();
                    }
                }
                return pcm;
            }
            // Chunks with an odd size carry one pad byte.
            b.position(b.position() + size + (size & 1));
        }
        throw new IOException("no data in " + path);
    }

    /** Lets the screen's background work run until the screen has finished, and gives its result. */
    static Intent awaitResult(Activity activity) throws InterruptedException {
        // Up to 600 turns of 50 ms sleep plus 50 ms idle. It returns the result intent, which is
        // null if the screen finished without setting one.
        for (int i = 0; i < 600 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            Start.idle(Duration.ofMillis(50));
        }
        assertTrue("the screen finished with its result", activity.isFinishing());
        return shadowOf(activity).getResultIntent();
    }

    /** Lets background work run until the file is written and the work's dialog is gone. */
    static void awaitFile(File file) throws InterruptedException {
        for (int i = 0; i < 600 && !file.isFile(); i++) {
            Thread.sleep(50);
            Start.idle(Duration.ofMillis(50));
        }
        // Once the file exists, a further sleep and idle let the dialog of the work close before
        // the method returns.
        Thread.sleep(200);
        Start.idle(Duration.ofMillis(500));
        assertTrue(file.getPath(), file.isFile());
    }

    /** What the user does on a tool's screen. */
    public interface Steps {
        void on(Activity screen) throws Exception;
    }

    /**
     * The job as a user runs it: the home tab's tile opens the picker, its one audio is picked,
     * the tool's screen opens on it, the steps are done there, and its result goes back through
     * the picker to the home tab.
     */
    public static void runFromHome(MainActivity main, View tile, Steps steps) throws Exception {
        MusicListActivity picker = AiTilesTest.pickFrom(main, tile);
        // The picker starts the tool screen only after it has picked its audio, so the intent is
        // awaited before it is taken.
        MusicListActivityTest.waitFor(() -> shadowOf(picker).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult opened = shadowOf(picker).getNextStartedActivityForResult();
        Activity screen = Start.start(opened.intent).get();
        steps.on(screen);
        // The picker must receive the tool's result first; its own result code and intent are then
        // what home's onActivityResult gets under REQUEST_AUDIO.
        shadowOf(picker).receiveResult(opened.intent, Activity.RESULT_OK, awaitResult(screen));
        main.homeFragment.onActivityResult(HomeFragment.REQUEST_AUDIO, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
    }

    /** Waits for the home tab's next saved dialog (after the one shown before) and gives the file it names. */
    public static String savedWork(HomeFragment home, Dialog before) throws InterruptedException {
        // A dialog counts only if it differs from before, so one already shown is not taken for
        // the new save. The wait lasts up to 30 s.
        TwoAudioTones.await(() -> HomeVideoToolsTest.savedDialog(home) != null && HomeVideoToolsTest.savedDialog(home) != before);
        Dialog saved = HomeVideoToolsTest.savedDialog(home);
        assertTrue("the home tab shows what it saved", saved != null && saved != before);
        String text = ((TextView) saved.findViewById(R.id.Ag)).getText().toString();
        // Keeps the message from its first '/', the path it names.
        return text.substring(text.indexOf('/'));
    }

    /** Opens the spinner's list and taps the item, as a user picks it. */
    public static void pick(NiceSpinner spinner, int index) {
        spinner.performClick();
        // Taps the item in the list popup the spinner just opened, then lets the selection's
        // callbacks run.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(index);
        Start.idle(Duration.ofMillis(100));
    }
}
