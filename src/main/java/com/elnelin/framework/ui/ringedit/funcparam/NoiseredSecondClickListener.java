/*
 * Forwards a click on a second bound NoiseredFragment view, after ButterKnife debouncing, to the
 * same onViewClicked handler.
 */
package com.elnelin.framework.ui.ringedit.funcparam;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NoiseredSecondClickListener extends DebouncingOnClickListener {
    final NoiseredFragment_ViewBinding binding;
    final NoiseredFragment fragment;

    NoiseredSecondClickListener(NoiseredFragment_ViewBinding binding, NoiseredFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * Passing the view lets onViewClicked branch to this button's action.
     */
    @Override
    public void doClick(View p0) {
        fragment.onViewClicked(p0);
    }
}
