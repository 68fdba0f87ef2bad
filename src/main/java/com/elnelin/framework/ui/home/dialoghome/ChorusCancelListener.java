/*
 * Extends ButterKnife's DebouncingOnClickListener, so quick repeat taps on the cancel label are
 * dropped and only the first reaches doClick.
 */
package com.elnelin.framework.ui.home.dialoghome;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Relays a tap on the cancel label to ChorusDialog.onViewClicked, which dismisses.
 */
class ChorusCancelListener extends DebouncingOnClickListener {

    final ChorusDialog target;

    final ChorusDialog_ViewBinding binding;

    ChorusCancelListener(ChorusDialog_ViewBinding binding, ChorusDialog target) {
        this.binding = binding;
        this.target = target;
    }

    /**
     * Ignores which view was tapped; onViewClicked is called with no arguments.
     */
    @Override
    public void doClick(View view) {
        target.onViewClicked();
    }
}
