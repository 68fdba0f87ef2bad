/*
 * Listener that the view binding puts on the echo dialog's close view; debouncing ignores repeat
 * taps until the first has been handled, so a double tap dismisses once.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Relays a tap on the close view to EchoDialog.onViewClicked, which dismisses.
 */
class EchoCloseClickListener extends DebouncingOnClickListener {

    final EchoDialog target;

    final EchoDialog_ViewBinding binding;

    EchoCloseClickListener(EchoDialog_ViewBinding binding, EchoDialog target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        // Calls the no-argument handler, because closing does not depend on which view was tapped.
        target.onViewClicked();
    }
}
