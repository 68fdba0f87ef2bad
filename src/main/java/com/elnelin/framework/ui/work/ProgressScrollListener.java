/*
 * Ties the list's hide-on-scroll behaviour to the fragment's play progress panel. Scrolling down
 * past the threshold hides the panel, and scrolling back or reaching the top shows it.
 */
package com.elnelin.framework.ui.work;

import android.view.View;

class ProgressScrollListener extends HideOnScrollListener {

    final MusicWorkFragment fragment;

    ProgressScrollListener(MusicWorkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHide() {
        super.onHide();
        fragment.setPlayProgressVisibility(View.GONE);
    }

    @Override
    public void onShow() {
        super.onShow();
        fragment.setPlayProgressVisibility(View.VISIBLE);
    }
}
