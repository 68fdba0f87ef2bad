/*
 * Connects one more bound MixFragment view to the shared onViewClicked handler through
 * ButterKnife's debouncing listener.
 */
package com.elnelin.framework.ui.ringedit.funcparam;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MixSixthClickListener extends DebouncingOnClickListener {
    final MixFragment_ViewBinding binding;
    final MixFragment fragment;

    MixSixthClickListener(MixFragment_ViewBinding binding, MixFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * The clicked view travels through so the common handler can distinguish it from the other
     * five.
     */
    @Override
    public void doClick(View p0) {
        fragment.onViewClicked(p0);
    }
}
