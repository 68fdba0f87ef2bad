/*
 * Passes a click on a bound PadFragment view, after ButterKnife drops quick repeats, to
 * onViewClicked.
 */
package com.elnelin.framework.ui.ringedit.funcparam;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PadThirdClickListener extends DebouncingOnClickListener {
    final PadFragment_ViewBinding binding;
    final PadFragment fragment;

    PadThirdClickListener(PadFragment_ViewBinding binding, PadFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * The view argument is what lets the fragment's one handler act for this button.
     */
    @Override
    public void doClick(View p0) {
        fragment.onViewClicked(p0);
    }
}
