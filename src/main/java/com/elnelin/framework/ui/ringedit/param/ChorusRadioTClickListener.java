/*
 * Sends clicks on a chorus fragment view, after ButterKnife's debouncing, to
 * ChorusFragment.onViewClicked together with the clicked View.
 */
package com.elnelin.framework.ui.ringedit.param;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChorusRadioTClickListener extends DebouncingOnClickListener {
    final ChorusFragment_ViewBinding binding;

    final ChorusFragment fragment;

    ChorusRadioTClickListener(ChorusFragment_ViewBinding chorusFragment_viewBinding, ChorusFragment chorusFragment) {
        this.binding = chorusFragment_viewBinding;
        this.fragment = chorusFragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onViewClicked(view);
    }
}
