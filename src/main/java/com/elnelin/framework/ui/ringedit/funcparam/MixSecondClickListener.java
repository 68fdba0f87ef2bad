/*
 * Passes a click on a bound MixFragment view, after debouncing, to the fragment's single
 * onViewClicked method.
 */
package com.elnelin.framework.ui.ringedit.funcparam;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MixSecondClickListener extends DebouncingOnClickListener {
    final MixFragment_ViewBinding binding;
    final MixFragment fragment;

    MixSecondClickListener(MixFragment_ViewBinding binding, MixFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * Hands over the view so onViewClicked can pick the action for this particular button.
     */
    @Override
    public void doClick(View p0) {
        fragment.onViewClicked(p0);
    }
}
