/*
 * Passes each click on a view bound by MusicWorkFragment_ViewBinding to
 * MusicWorkFragment.onViewClicked, after ButterKnife's DebouncingOnClickListener has dropped taps
 * that arrive too close together.
 */
package com.elnelin.framework.ui.work;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FragmentViewClickListener extends DebouncingOnClickListener {
    final MusicWorkFragment_ViewBinding binding;
    final MusicWorkFragment target;

    FragmentViewClickListener(MusicWorkFragment_ViewBinding musicWorkFragment_ViewBinding, MusicWorkFragment musicWorkFragment) {
        this.binding = musicWorkFragment_ViewBinding;
        this.target = musicWorkFragment;
    }

    @Override
    public void doClick(View view) {
        // The tapped view is handed on so onViewClicked can tell which control fired.
        this.target.onViewClicked(view);
    }
}
