/*
 * Forwards drags on the progress bar to the player's seekTo, with the bar's progress used as the
 * seek position.
 */
package com.elnelin.framework.ui.ringedit;

import android.widget.SeekBar;

import app.rx.observer.SeekBarChangeAdapter;

/**
 * A drag on the effect screen's progress bar seeks the audition; the bar's own updates do not.
 */
class EffectSeekListener extends SeekBarChangeAdapter {
    final AudioEffectActivity activity;

    EffectSeekListener(AudioEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code arrives with fromUser false and is ignored, so only a user's drag
        // makes the player seek.
        if (fromUser) {
            activity.player.seekTo(progress);
        }
    }
}
