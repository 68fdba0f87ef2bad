/*
 * Relays a debounced click on one bound view to SampleFragment.onViewClicked, the fragment's
 * single click handler.
 */
package com.elnelin.framework.ui.ringedit.funcparam;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SampleFirstClickListener extends DebouncingOnClickListener {
    final SampleFragment_ViewBinding binding;
    final SampleFragment fragment;

    SampleFirstClickListener(SampleFragment_ViewBinding binding, SampleFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * The clicked view goes through so the handler can tell this button from the second one.
     */
    @Override
    public void doClick(View p0) {
        fragment.onViewClicked(p0);
    }
}
