/*
 * Forwards clicks exactly as the left-title listener does. A debounced click calls onViewClicked,
 * and the View argument is the only thing that differs between the two.
 */
package com.elnelin.framework.ui.caldemex;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TitleRightClickListener extends DebouncingOnClickListener {

    final CaldeMexFragment_ViewBinding binding;
    final CaldeMexFragment fragment;

    TitleRightClickListener(CaldeMexFragment_ViewBinding binding, CaldeMexFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View p) {
        this.fragment.onViewClicked(p);
    }
}
