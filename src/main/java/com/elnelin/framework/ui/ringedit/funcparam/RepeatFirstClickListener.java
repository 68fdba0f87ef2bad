/*
 * Relays a debounced click on one bound view to RepeatFragment.onViewClicked, the fragment's
 * shared click handler.
 */
package com.elnelin.framework.ui.ringedit.funcparam;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RepeatFirstClickListener extends DebouncingOnClickListener {
    final RepeatFragment_ViewBinding binding;
    final RepeatFragment fragment;

    RepeatFirstClickListener(RepeatFragment_ViewBinding binding, RepeatFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * The clicked view passes through so the handler can tell this button from the second one.
     */
    @Override
    public void doClick(View p0) {
        fragment.onViewClicked(p0);
    }
}
