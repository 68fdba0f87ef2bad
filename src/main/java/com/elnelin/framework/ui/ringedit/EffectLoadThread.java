/*
 * Worker thread: decoding into a SoundFile happens on it, and the result is handed to the
 * activity's waveformData and redrawn through runOnUiThread.
 */
package com.elnelin.framework.ui.ringedit;

import com.elnelin.framework.utils.soundfile.SoundFile;

import java.io.File;

/**
 * Decodes the effect screen's audio for its waveform off the main thread, then shows it there.
 * A file that can't be decoded leaves the waveform as it was.
 */
class EffectLoadThread extends Thread {
    final AudioEffectActivity activity;
    final File file;

    EffectLoadThread(AudioEffectActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void run() {
        try {
            SoundFile soundFile = SoundFile.create(file.getAbsolutePath(), new SoundFile.DecodeOptions());
            activity.runOnUiThread(() -> {
                // Checked again on the main thread, because the activity may have begun finishing
                // while decoding ran.
                if (!activity.isFinishing()) {
                    activity.waveformData = soundFile;
                    activity.refreshWaveform();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
