/*
 * Dialog button handler that ends playback by stopping the playback thread and the shared player.
 */
package com.elnelin.framework.ui.home;

import android.content.DialogInterface;

import com.elnelin.framework.core.audio.AudioPlayer;

class StopPlaybackClickListener implements DialogInterface.OnClickListener {
    final PlayRecordActivity activity;

    StopPlaybackClickListener(PlayRecordActivity playRecordActivity) {
        this.activity = playRecordActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Cleared first so the position listener returns false and decoding stops. The next line
        // assumes a playback thread exists, and a null one throws.
        this.activity.keepPlaying = false;
        this.activity.playback.stop();
        AudioPlayer.getInstance(this.activity).stop();
    }
}
