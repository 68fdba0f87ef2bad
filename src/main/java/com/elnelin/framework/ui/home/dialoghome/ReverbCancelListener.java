/*
 * Binding-side relay from the reverb dialog's cancel view to ReverbDialog.onViewClicked, with
 * repeat taps dropped by the Butter Knife base class.
 */
package com.elnelin.framework.ui.home.dialoghome;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Relays a tap on the cancel label to ReverbDialog.onViewClicked, which dismisses.
 */
class ReverbCancelListener extends DebouncingOnClickListener {

    final ReverbDialog target;

    final ReverbDialog_ViewBinding binding;

    ReverbCancelListener(ReverbDialog_ViewBinding binding, ReverbDialog target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        // No view is passed on, because this onViewClicked takes no arguments.
        target.onViewClicked();
    }
}
