/*
 * Forwards a click on a second bound SampleFragment view, after ButterKnife's debouncing, to the
 * same onViewClicked handler.
 */
package com.elnelin.framework.ui.ringedit.funcparam;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SampleSecondClickListener extends DebouncingOnClickListener {
    final SampleFragment_ViewBinding binding;
    final SampleFragment fragment;

    SampleSecondClickListener(SampleFragment_ViewBinding binding, SampleFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * Handing over the view lets onViewClicked branch to this button's action.
     */
    @Override
    public void doClick(View p0) {
        fragment.onViewClicked(p0);
    }
}
