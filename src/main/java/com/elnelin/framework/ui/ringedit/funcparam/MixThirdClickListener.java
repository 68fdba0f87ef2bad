/*
 * Forwards a click on a bound MixFragment view to onViewClicked, with rapid repeats suppressed by
 * the debouncing base class.
 */
package com.elnelin.framework.ui.ringedit.funcparam;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MixThirdClickListener extends DebouncingOnClickListener {
    final MixFragment_ViewBinding binding;
    final MixFragment fragment;

    MixThirdClickListener(MixFragment_ViewBinding binding, MixFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * Hands the view to the fragment, whose single handler decides what this click does.
     */
    @Override
    public void doClick(View p0) {
        fragment.onViewClicked(p0);
    }
}
