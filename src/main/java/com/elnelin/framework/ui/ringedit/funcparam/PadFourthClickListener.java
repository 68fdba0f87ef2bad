/*
 * Sends a click on a bound PadFragment view, once debouncing lets it through, to onViewClicked.
 */
package com.elnelin.framework.ui.ringedit.funcparam;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PadFourthClickListener extends DebouncingOnClickListener {
    final PadFragment_ViewBinding binding;
    final PadFragment fragment;

    PadFourthClickListener(PadFragment_ViewBinding binding, PadFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * onViewClicked gets the clicked view and branches on it for this button's action.
     */
    @Override
    public void doClick(View p0) {
        fragment.onViewClicked(p0);
    }
}
