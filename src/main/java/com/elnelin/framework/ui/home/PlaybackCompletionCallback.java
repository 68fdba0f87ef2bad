/*
 * When playback starts, pauses the activity's separate audio player and then has the activity
 * adjust the video size.
 */
package com.elnelin.framework.ui.home;

import media.PlaybackManager;

public final class PlaybackCompletionCallback extends PlaybackManager.PlaybackListenerAdapter {

    public final VideoAudioMixActivity activity;

    public PlaybackCompletionCallback(VideoAudioMixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // The adapter's own start handling runs before the pause and resize.
        super.onStart();
        activity.audioPlayer.pause();
        activity.adjustVideoSize();
    }
}
