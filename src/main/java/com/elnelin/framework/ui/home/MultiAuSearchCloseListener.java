/*
 * Restores the activity's title when the SearchView closes, undoing MultiAuHideTitleListener, so
 * the title comes back once the search field is gone.
 */
package com.elnelin.framework.ui.home;

import android.view.View;

import androidx.appcompat.widget.SearchView;

class MultiAuSearchCloseListener implements SearchView.OnCloseListener {
    final MultiAuProcessActivity activity;

    MultiAuSearchCloseListener(MultiAuProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onClose() {
        this.activity.tvTitle.setVisibility(View.VISIBLE);
        // false lets SearchView do its default close, clearing the text and collapsing.
        return false;
    }
}
