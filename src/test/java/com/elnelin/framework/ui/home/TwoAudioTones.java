/*
 * Helpers for the two-audio and multi-track tests: item builds a picker row for a file;
 * awaitFinish and await idle the main looper between real sleeps for up to 600 turns, without
 * asserting, so callers check the outcome; gain averages SoundFile's per-frame gains over a time
 * window.
 */
package com.elnelin.framework.ui.home;

import android.app.Activity;

import com.elnelin.Start;
import com.elnelin.framework.utils.soundfile.SoundFile;

import java.io.File;
import java.time.Duration;

import app.draft.MediaItem;

/** Audio that the two-audio and multi-track tests make, and waiting for a screen's result. */
final class TwoAudioTones {
    private TwoAudioTones() {
    }

    /** The picker's row for a file, under the fields MediaStoreRepository fills. */
    static MediaItem item(File file) {
        MediaItem item = new MediaItem();
        // The path goes in mimeType, the full name in album, and the name without its last
        // extension in artist, so "sample.wav" becomes "sample".
        item.mimeType = file.getPath();
        item.album = file.getName();
        item.artist = file.getName().replaceFirst("\\.[^.]*$", "");
        return item;
    }

    /** Runs the main looper while the screen's background jobs work, until it finishes. */
    static void awaitFinish(Activity activity) throws InterruptedException {
        // Unlike ToolScreens.awaitResult, this does not fail if the screen never finishes.
        for (int i = 0; i < 600 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            Start.idle(Duration.ofMillis(50));
        }
    }

    /** Runs the main looper until the condition holds (or 30 s have passed). */
    static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            Start.idle(Duration.ofMillis(50));
        }
    }

    /** The mean frame gain of a decoded file between two times in seconds. */
    static double gain(String path, double from, double to) throws Exception {
        SoundFile soundFile = SoundFile.create(path, null);
        // Frames per second come from the rate and the samples per frame. At 44100 Hz and 1024
        // samples per frame that is about 43.07, so 0.5–1.0 s covers frames 21 to 43.
        double framesPerSecond = (double) soundFile.getSampleRate() / soundFile.getSamplesPerFrame();
        int[] gains = soundFile.getFrameGains();
        int first = (int) (from * framesPerSecond);
        int last = Math.min(gains.length, (int) (to * framesPerSecond));
        double sum = 0;
        for (int i = first; i < last; i++) {
            sum += gains[i];
        }
        // Max(1, …) gives 0 for an empty window instead of dividing by zero.
        return sum / Math.max(1, last - first);
    }
}
