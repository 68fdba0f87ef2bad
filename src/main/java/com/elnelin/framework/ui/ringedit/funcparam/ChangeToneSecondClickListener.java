/*
 * Forwards a click on a second bound view to the same ChangeToneFragment.onViewClicked handler,
 * after ButterKnife's debouncing filters out quick repeats.
 */
package com.elnelin.framework.ui.ringedit.funcparam;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChangeToneSecondClickListener extends DebouncingOnClickListener {
    final ChangeToneFragment_ViewBinding binding;
    final ChangeToneFragment fragment;

    ChangeToneSecondClickListener(ChangeToneFragment_ViewBinding binding, ChangeToneFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * The view argument is what lets onViewClicked separate this button from the first one.
     */
    @Override
    public void doClick(View p0) {
        fragment.onViewClicked(p0);
    }
}
