/*
 * Seeks the activity's player when the user drags the seek bar; touch start and touch stop need no
 * handling.
 */
package com.elnelin.framework.ui.video;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final VideoListActivity activity;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    SeekBarListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek, so progress set from code during playback does not loop back into
        // seekTo.
        if (fromUser) {
            this.activity.getPlayer().seekTo(progress);
        }
    }
}
