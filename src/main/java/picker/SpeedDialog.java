/*
 * Shows a single-choice AlertDialog of SPEEDS, with the entry equal to the current speed checked,
 * and calls back with the chosen percentage after dismissing.
 */
package picker;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.elnelin.R;

/**
 * The multi-track editor's speed choice for one track: a list of playback speeds in percent, the
 * track's current one checked; a tap hands the chosen speed on and closes the list.
 */
public class SpeedDialog {
    /** Playback speeds in percent, 0.5x to 2.0x. */
    public static final int[] SPEEDS = {50, 75, 100, 125, 150, 200};

    private final Context context;

    public interface OnSpeedSelectedListener {
        void onSpeedSelected(int speed);
    }

    public SpeedDialog(Context context) {
        this.context = context;
    }

    public void selectSpeed(int currentSpeed, OnSpeedSelectedListener listener) {
        String[] labels = new String[SPEEDS.length];
        // Stays -1 when currentSpeed is not in SPEEDS (90, for example), so no entry starts
        // checked.
        int checked = -1;
        for (int i = 0; i < SPEEDS.length; i++) {
            // The format argument is the multiplier, so 125 becomes 1.25f.
            labels[i] = context.getString(R.string.multi_track_speed_item, SPEEDS[i] / 100f);
            if (SPEEDS[i] == currentSpeed) {
                checked = i;
            }
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.multi_track_speed_title)
                .setSingleChoiceItems(labels, checked, (dialog, which) -> {
                    dialog.dismiss();
                    // which indexes labels, which were built in SPEEDS order, so it maps straight
                    // back to the percentage.
                    listener.onSpeedSelected(SPEEDS[which]);
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
