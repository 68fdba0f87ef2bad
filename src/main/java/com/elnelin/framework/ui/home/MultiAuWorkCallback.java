/*
 * Links list scrolling, reported through HideOnScrollListener's onHide and onShow, to the
 * activity's playback bar animation.
 */
package com.elnelin.framework.ui.home;

import android.view.View;

import com.elnelin.framework.ui.work.HideOnScrollListener;

/**
 * The playback bar slides away while the list scrolls down and back, if something plays, when it
 * scrolls up.
 */
class MultiAuWorkCallback extends HideOnScrollListener {
    final MultiAuProcessActivity activity;

    MultiAuWorkCallback(MultiAuProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHide() {
        this.activity.animatePlayProgress(View.GONE);
    }

    /**
     * The isPlaying check keeps an idle bar hidden when scrolling up; hiding needs no such check.
     */
    @Override
    public void onShow() {
        if (this.activity.playerManager.isPlaying()) {
            this.activity.animatePlayProgress(View.VISIBLE);
        }
    }
}
