/*
 * A click sets the activity's tvTitle to GONE, which, unlike INVISIBLE, also frees the space the
 * title took in the layout.
 */
package com.elnelin.framework.ui.home;

import android.view.View;

/**
 * Hides the title while the search field expands; MultiAuSearchCloseListener shows it again.
 */
class MultiAuHideTitleListener implements View.OnClickListener {
    final MultiAuProcessActivity activity;

    MultiAuHideTitleListener(MultiAuProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.tvTitle.setVisibility(View.GONE);
    }
}
