/*
 * Forwards clicks on views bound for PhaserFragment to its onViewClicked.
 * DebouncingOnClickListener ignores repeat clicks until its debounce resets.
 */
package com.elnelin.framework.ui.ringedit.param;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PhaserClickListener extends DebouncingOnClickListener {
    final PhaserFragment_ViewBinding binding;
    final PhaserFragment fragment;

    PhaserClickListener(PhaserFragment_ViewBinding binding, PhaserFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onViewClicked(view);
    }
}
