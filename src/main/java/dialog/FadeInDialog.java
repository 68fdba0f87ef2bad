/*
 * Reads and writes the fade-in seconds directly in the shared static AudioConfig.bandCount, so
 * every other reader of that field sees a change at once, and it lasts until the process ends.
 */
package dialog;

import android.content.Context;

import app.config.AudioConfig;

/**
 * The batch fade in's length, kept where the program's fade dialog keeps it
 * (AudioConfig.bandCount).
 */
public class FadeInDialog extends SecondsDialog {
    public FadeInDialog(Context context) {
        super(context);
    }

    @Override
    int getSeconds() {
        return AudioConfig.bandCount;
    }

    @Override
    void setSeconds(int seconds) {
        AudioConfig.bandCount = seconds;
    }
}
