/*
 * Listens to a standard Android SeekBar and copies its progress into AppState.padPosition, shown
 * in seconds on PadFragment's tvPadPositionValue; touch callbacks are empty.
 */
package com.elnelin.framework.ui.ringedit.funcparam;

import android.widget.SeekBar;

import com.elnelin.framework.config.AppState;

class PadPositionSeekListener implements SeekBar.OnSeekBarChangeListener {
    final PadFragment fragment;

    PadPositionSeekListener(PadFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Android also calls this for programmatic changes; the boolean is not checked, so those are
     * stored too, e.g. 12 becomes "12s".
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        AppState.padPosition = i;
        fragment.tvPadPositionValue.setText(AppState.padPosition + "s");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
