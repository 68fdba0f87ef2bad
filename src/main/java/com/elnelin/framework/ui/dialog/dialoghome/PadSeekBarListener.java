/*
 * Uses the platform SeekBar, not BubbleSeekBar, and does all its work in onProgressChanged; touch
 * start and stop are ignored.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import android.widget.SeekBar;

import com.elnelin.framework.config.AudioSettings;

/**
 * Writes the position bar's whole seconds to AudioSettings.padPosition and shows them, as
 * refreshValues does ("12s").
 */
class PadSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final PadDialog dialog;

    PadSeekBarListener(PadDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * fromUser is not checked, so a position set from code also updates the field and label; 0
     * shows as 0s.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AudioSettings.padPosition = progress;
        dialog.tvPadPositionValue.setText(AudioSettings.padPosition + "s");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
