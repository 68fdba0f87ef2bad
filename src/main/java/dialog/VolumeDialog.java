/*
 * Wraps the caller's confirm listener so that volume is computed just before that listener runs;
 * the caller then reads volume from this dialog.
 */
package dialog;

import android.content.Context;

import app.config.AudioConfig;
import app.ui.dialog.ValueSeekPopup;

/**
 * The batch volume: the program's volume popup (ValueSeekPopup, its gain kept in
 * AudioConfig.bassGain), whose gain is read as a whole percentage (volume) when it is confirmed.
 */
public class VolumeDialog extends ValueSeekPopup {
    public int volume;

    public VolumeDialog(Context context) {
        super(context);
    }

    @Override
    public void setOnConfirmListener(ConfirmListener listener) {
        super.setOnConfirmListener(() -> {
            // Example: a gain of 0.75 becomes 75, and 1.234 rounds to 123.
            volume = Math.round(AudioConfig.bassGain * 100);
            listener.onConfirm();
        });
    }
}
