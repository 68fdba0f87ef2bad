/*
 * Hides the title text on click, the counterpart of SearchCloseListener, which shows it again when
 * search closes.
 */
package com.elnelin.framework.ui.video;

import android.view.View;

class TitleHideClickListener implements View.OnClickListener {
    final VideoListActivity activity;

    TitleHideClickListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.titleText.setVisibility(View.GONE);
    }
}
