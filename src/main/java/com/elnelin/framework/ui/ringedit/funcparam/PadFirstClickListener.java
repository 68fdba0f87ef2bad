/*
 * Relays a debounced click on a bound PadFragment view to the fragment's shared onViewClicked
 * handler.
 */
package com.elnelin.framework.ui.ringedit.funcparam;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PadFirstClickListener extends DebouncingOnClickListener {
    final PadFragment_ViewBinding binding;
    final PadFragment fragment;

    PadFirstClickListener(PadFragment_ViewBinding binding, PadFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * The view goes through unchanged so the handler can tell which pad control was pressed.
     */
    @Override
    public void doClick(View p0) {
        fragment.onViewClicked(p0);
    }
}
