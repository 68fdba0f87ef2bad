/*
 * Delivers debounced clicks from a view bound through MusicWorkFragment_ViewBinding to
 * MusicWorkFragment.onViewClicked, so repeated quick taps filtered by DebouncingOnClickListener
 * never reach the fragment.
 */
package com.elnelin.framework.ui.work;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FragmentViewClickListenerAlt extends DebouncingOnClickListener {
    final MusicWorkFragment_ViewBinding binding;
    final MusicWorkFragment target;

    FragmentViewClickListenerAlt(MusicWorkFragment_ViewBinding musicWorkFragment_ViewBinding, MusicWorkFragment musicWorkFragment) {
        this.binding = musicWorkFragment_ViewBinding;
        this.target = musicWorkFragment;
    }

    @Override
    public void doClick(View view) {
        // Passing the view on lets one fragment handler serve several bound controls.
        this.target.onViewClicked(view);
    }
}
