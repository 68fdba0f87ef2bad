/*
 * Raises the seek bar's end to 600 seconds and keeps the chosen length in its own field, which
 * starts at 30 for each new dialog.
 */
package dialog;

import android.content.Context;

/**
 * The length in seconds (up to ten minutes) that the batch keeps of each track.
 */
public class DurationDialog extends SecondsDialog {
    public int duration;

    public DurationDialog(Context context) {
        super(context);
        secondsSeekBar.getConfigBuilder().max(600).build();
        duration = 30;
    }

    @Override
    int getSeconds() {
        return duration;
    }

    @Override
    void setSeconds(int seconds) {
        duration = seconds;
    }
}
