/*
 * Routes a click on a bound MixFragment view, once ButterKnife's debounce accepts it, into the
 * fragment's onViewClicked.
 */
package com.elnelin.framework.ui.ringedit.funcparam;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MixFirstClickListener extends DebouncingOnClickListener {
    final MixFragment_ViewBinding binding;
    final MixFragment fragment;

    MixFirstClickListener(MixFragment_ViewBinding binding, MixFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * onViewClicked receives the clicked view and must branch on it to act for this button.
     */
    @Override
    public void doClick(View p0) {
        fragment.onViewClicked(p0);
    }
}
