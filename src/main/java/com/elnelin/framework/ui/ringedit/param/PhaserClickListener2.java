/*
 * Forwards each click that ButterKnife's DebouncingOnClickListener lets through to
 * PhaserFragment.onViewClicked, so rapid repeat taps on a bound view don't reach the fragment
 * twice.
 */
package com.elnelin.framework.ui.ringedit.param;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PhaserClickListener2 extends DebouncingOnClickListener {
    final PhaserFragment_ViewBinding binding;
    final PhaserFragment fragment;

    PhaserClickListener2(PhaserFragment_ViewBinding phaserFragment_ViewBinding, PhaserFragment phaserFragment) {
        this.binding = phaserFragment_ViewBinding;
        this.fragment = phaserFragment;
    }

    @Override // butterknife.internal.DebouncingOnClickListener
    public void doClick(View view) {
        this.fragment.onViewClicked(view);
    }
}
