/*
 * Seeks the fragment's player when the user drags the progress seek bar; the touch start and stop
 * callbacks do nothing.
 */
package com.elnelin.framework.ui.work;

import android.widget.SeekBar;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

    final MusicWorkFragment fragment;

    ProgressSeekListener(MusicWorkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made by code, such as progress updates, are ignored so they don't feed back into
        // a seek.
        if (fromUser) {
            fragment.audioPlayer.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
