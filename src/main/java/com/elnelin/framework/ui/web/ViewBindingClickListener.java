/*
 * Routes clicks on a bound view to the activity's onViewClicked; the debouncing base class drops
 * clicks that arrive in quick succession, so rapid taps fire once.
 */
package com.elnelin.framework.ui.web;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ViewBindingClickListener extends DebouncingOnClickListener {
    final CommonWebActivity_ViewBinding binding;
    final CommonWebActivity activity;

    ViewBindingClickListener(CommonWebActivity_ViewBinding binding, CommonWebActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked();
    }
}
