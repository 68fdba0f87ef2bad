/*
 * Reads and writes the fade-out seconds directly in the shared static AudioConfig.bandResolution,
 * so every other reader of that field sees a change at once, and it lasts until the process ends.
 */
package dialog;

import android.content.Context;

import app.config.AudioConfig;

/**
 * The batch fade out's length, kept where the program's fade dialog keeps it
 * (AudioConfig.bandResolution).
 */
public class FadeOutDialog extends SecondsDialog {
    public FadeOutDialog(Context context) {
        super(context);
    }

    @Override
    int getSeconds() {
        return AudioConfig.bandResolution;
    }

    @Override
    void setSeconds(int seconds) {
        AudioConfig.bandResolution = seconds;
    }
}
