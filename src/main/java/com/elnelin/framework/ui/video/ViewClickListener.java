/*
 * Forwards a click to the activity's onViewClicked through ButterKnife's
 * DebouncingOnClickListener, which suppresses rapid repeated clicks.
 */
package com.elnelin.framework.ui.video;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ViewClickListener extends DebouncingOnClickListener {
    final VideoListActivity_ViewBinding binding;
    final VideoListActivity activity;

    ViewClickListener(VideoListActivity_ViewBinding viewBinding, VideoListActivity activity) {
        this.binding = viewBinding;
        this.activity = activity;
    }

    @Override
    public void doClick(View p0) {
        this.activity.onViewClicked();
    }
}
