/*
 * Sends the string of svSearchAudio.i() to the presenter's setPlaybackFile on every text change
 * and on submit.
 */
package com.elnelin.framework.ui.video;

import androidx.appcompat.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    final VideoListActivity activity;

    SearchQueryListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // The query argument goes unused; both callbacks return true to mark the event handled.
        this.activity.presenter.setPlaybackFile(this.activity.svSearchAudio.i().toString());
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        this.activity.presenter.setPlaybackFile(this.activity.svSearchAudio.i().toString());
        return true;
    }
}
