/*
 * Delivers a debounced click from a bound MixFragment view to the fragment's common onViewClicked
 * handler.
 */
package com.elnelin.framework.ui.ringedit.funcparam;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MixFourthClickListener extends DebouncingOnClickListener {
    final MixFragment_ViewBinding binding;
    final MixFragment fragment;

    MixFourthClickListener(MixFragment_ViewBinding binding, MixFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * Forwards the clicked view unchanged so the shared handler can tell which control fired.
     */
    @Override
    public void doClick(View p0) {
        fragment.onViewClicked(p0);
    }
}
