/*
 * Stops the activity's player and clears isPlaying at once, so onDrawFinished stops scheduling
 * frames because of playback.
 */
package com.elnelin.framework.ui.ringedit;

import android.view.View;

/**
 * The progress bar's play button stops the audition.
 */
class EffectPlayClickListener implements View.OnClickListener {
    final AudioEffectActivity activity;

    EffectPlayClickListener(AudioEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.player.stop();
        activity.isPlaying = false;
    }
}
