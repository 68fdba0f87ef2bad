/*
 * Checks the audio engines directly on a tone written to a JUnit temporary folder, which is
 * deleted after each test. It covers SoundFile decoding and segment writing, AudioMixJni fade and
 * volume, and SoundTouch. Lengths are compared in SoundFile frames: the 2 s tone gives 100, so one
 * frame spans 20 ms, or 882 samples at 44100 Hz.
 */
package com.elnelin.framework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.elnelin.framework.ui.home.ToolScreens;
import com.elnelin.framework.utils.soundfile.SoundFile;
import com.lormerix.AudioMixJni;
import com.soundtouch.SoundTouch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/** The audio engines on a tone that the test writes: SoundFile, the native effects, SoundTouch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioEngineTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A 2 s, 44.1 kHz mono 440 Hz tone as a 16-bit WAV file. */
    private String tone() throws IOException {
        return ToolScreens.tone(folder.newFile("tone.wav"), 0, 2, 440, -1).getPath();
    }

    private String out(String name) {
        return new File(folder.getRoot(), name).getPath();
    }

    @Test
    public void soundFileReadsTheFramesAndWritesASegment() throws Exception {
        SoundFile soundFile = SoundFile.create(tone(), null);
        assertEquals(44100, soundFile.getSampleRate());
        assertEquals(100, soundFile.getNumFrames());

        // Frames 25 to 75 of the 100, so the segment holds 50 frames, about 1 s.
        soundFile.writeFile(new File(out("part.wav")), 25, 50);
        assertEquals(50, SoundFile.create(out("part.wav"), null).getNumFrames());
    }

    @Test
    public void fadeInStartsQuieterThanItEnds() throws Exception {
        // AudioMixJni reports success as 0.
        assertEquals(0, AudioMixJni.getInstance().adoFade(tone(), out("fade.wav"), "t", "2", "0"));

        int[] gains = SoundFile.create(out("fade.wav"), null).getFrameGains();
        assertEquals(100, gains.length);
        // Frame 5, about 100 ms in, must be less than a quarter of the gain at frame 95, about 1.9
        // s in.
        assertTrue(gains[5] * 4 < gains[95]);
    }

    @Test
    public void tempoChangeChangesTheLength() throws Exception {
        SoundTouch soundTouch = new SoundTouch();
        soundTouch.e(2f);
        assertEquals(0, soundTouch.b(tone(), out("fast.wav")));
        soundTouch.a();

        // Fifty frames, give or take one, is about 1 s, half of the 2 s input.
        assertEquals(50, SoundFile.create(out("fast.wav"), null).getNumFrames(), 1);
    }

    @Test
    public void missingInputFails() {
        // The two engines fail differently on an input that does not exist: AudioMixJni returns a
        // nonzero code, while SoundFile.create throws.
        assertNotEquals(0, AudioMixJni.getInstance().adoVol(out("none.wav"), out("vol.wav"), "1.0"));
        assertThrows(FileNotFoundException.class, () -> SoundFile.create(out("none.wav"), null));
    }
}
