/*
 * Forwards a debounced click on one bound PadFragment view to the fragment's common onViewClicked
 * method.
 */
package com.elnelin.framework.ui.ringedit.funcparam;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PadSecondClickListener extends DebouncingOnClickListener {
    final PadFragment_ViewBinding binding;
    final PadFragment fragment;

    PadSecondClickListener(PadFragment_ViewBinding binding, PadFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * Hands on the view so the shared handler can pick this button's behaviour.
     */
    @Override
    public void doClick(View p0) {
        fragment.onViewClicked(p0);
    }
}
