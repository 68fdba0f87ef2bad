/*
 * Shows the title text again when the search view closes; returning false leaves SearchView's own
 * close handling in place.
 */
package com.elnelin.framework.ui.video;

import android.view.View;

import androidx.appcompat.widget.SearchView;

class SearchCloseListener implements SearchView.OnCloseListener {
    final VideoListActivity activity;

    SearchCloseListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onClose() {
        this.activity.titleText.setVisibility(View.VISIBLE);
        return false;
    }
}
