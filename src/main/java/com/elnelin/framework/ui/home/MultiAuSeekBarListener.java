/*
 * Turns user drags on a playback SeekBar into seeks on the activity's playerManager, passing
 * progress through unchanged as the seek position.
 */
package com.elnelin.framework.ui.home;

import android.widget.SeekBar;

class MultiAuSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MultiAuProcessActivity activity;

    MultiAuSeekBarListener(MultiAuProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek; the player's own position updates report fromUser false.
        if (fromUser) {
            this.activity.playerManager.seekTo(progress);
        }
    }

    /**
     * Touch start and stop do nothing; seeking happens continuously in onProgressChanged while the
     * thumb moves.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
