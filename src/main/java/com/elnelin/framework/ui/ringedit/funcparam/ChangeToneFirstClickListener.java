/*
 * Relays a debounced click on one bound view to ChangeToneFragment.onViewClicked; ButterKnife's
 * base class drops rapid repeat clicks before doClick runs.
 */
package com.elnelin.framework.ui.ringedit.funcparam;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChangeToneFirstClickListener extends DebouncingOnClickListener {
    final ChangeToneFragment_ViewBinding binding;
    final ChangeToneFragment fragment;

    ChangeToneFirstClickListener(ChangeToneFragment_ViewBinding binding, ChangeToneFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * Passes the clicked view through as is, so the fragment's single handler tells buttons apart
     * by that view.
     */
    @Override
    public void doClick(View p0) {
        fragment.onViewClicked(p0);
    }
}
