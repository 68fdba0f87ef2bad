/*
 * Debounced click listener that hands the clicked view to the activity's onViewClicked. The action
 * is then chosen by the view's id, so the same forwarding works whichever bound view it is
 * attached to.
 */
package com.elnelin.framework.ui.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LeftTitleClickListener extends DebouncingOnClickListener {
    final MultiAuProcessActivity_ViewBinding binding;
    final MultiAuProcessActivity activity;

    LeftTitleClickListener(MultiAuProcessActivity_ViewBinding configTargetBinding, MultiAuProcessActivity configTarget) {
        this.binding = configTargetBinding;
        this.activity = configTarget;
    }

    @Override
    public void doClick(View view) {
        this.activity.onViewClicked(view);
    }
}
