package com.elnelin.framework.ui.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced listener passing the clicked view to the activity's onViewClicked. There the view id
 * decides between the play, back and confirm actions, so one forwarding shape serves all three
 * bound views.
 */
class RightTitleClickListener extends DebouncingOnClickListener {
    final MultiAuProcessActivity_ViewBinding binding;
    final MultiAuProcessActivity activity;

    RightTitleClickListener(MultiAuProcessActivity_ViewBinding configTargetBinding, MultiAuProcessActivity configTarget) {
        this.binding = configTargetBinding;
        this.activity = configTarget;
    }

    @Override
    public void doClick(View view) {
        this.activity.onViewClicked(view);
    }
}
