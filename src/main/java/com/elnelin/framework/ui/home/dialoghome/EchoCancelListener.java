/*
 * Binding-side relay from the echo dialog's cancel view to EchoDialog.onViewClicked, with repeat
 * taps dropped by the debouncing base class.
 */
package com.elnelin.framework.ui.home.dialoghome;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Relays a tap on the cancel label to EchoDialog.onViewClicked, which dismisses.
 */
class EchoCancelListener extends DebouncingOnClickListener {

    final EchoDialog target;

    final EchoDialog_ViewBinding binding;

    EchoCancelListener(EchoDialog_ViewBinding binding, EchoDialog target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        // No view is passed on, since this onViewClicked takes no argument.
        target.onViewClicked();
    }
}
