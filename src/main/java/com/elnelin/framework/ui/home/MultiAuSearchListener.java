/*
 * Sends the raw query text to presenter.openFolder on every keystroke and on submit alike, so the
 * list refreshes while typing without waiting for submit.
 */
package com.elnelin.framework.ui.home;

import androidx.appcompat.widget.SearchView;

/**
 * Every edit or submit lists the audios whose names hold the search text.
 */
class MultiAuSearchListener implements SearchView.OnQueryTextListener {
    final MultiAuProcessActivity activity;

    MultiAuSearchListener(MultiAuProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        this.activity.presenter.openFolder(query);
        return true;
    }

    /**
     * Returning true marks the submit as handled, so SearchView skips its own default submit
     * action.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        this.activity.presenter.openFolder(query);
        return true;
    }
}
