/*
 * When run, calls the presenter's setPlaybackFile with an empty string, as a Runnable that can be
 * queued.
 */
package com.elnelin.framework.ui.video;

class RefreshRunnable implements Runnable {
    final VideoListActivity activity;

    RefreshRunnable(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.presenter.setPlaybackFile("");
    }
}
