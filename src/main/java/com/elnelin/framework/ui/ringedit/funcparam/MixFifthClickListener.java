/*
 * Sends a debounced click on one of MixFragment's bound views to the fragment's shared
 * onViewClicked method.
 */
package com.elnelin.framework.ui.ringedit.funcparam;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MixFifthClickListener extends DebouncingOnClickListener {
    final MixFragment_ViewBinding binding;
    final MixFragment fragment;

    MixFifthClickListener(MixFragment_ViewBinding binding, MixFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * The view itself is handed on, since every Mix click listener calls the same handler.
     */
    @Override
    public void doClick(View p0) {
        fragment.onViewClicked(p0);
    }
}
