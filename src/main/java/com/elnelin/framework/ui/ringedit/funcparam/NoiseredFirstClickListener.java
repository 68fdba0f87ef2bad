/*
 * Relays a debounced click on one bound view to NoiseredFragment.onViewClicked, the fragment's one
 * shared click handler.
 */
package com.elnelin.framework.ui.ringedit.funcparam;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NoiseredFirstClickListener extends DebouncingOnClickListener {
    final NoiseredFragment_ViewBinding binding;
    final NoiseredFragment fragment;

    NoiseredFirstClickListener(NoiseredFragment_ViewBinding binding, NoiseredFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * The clicked view is passed on so the handler can tell this control from the second one.
     */
    @Override
    public void doClick(View p0) {
        fragment.onViewClicked(p0);
    }
}
