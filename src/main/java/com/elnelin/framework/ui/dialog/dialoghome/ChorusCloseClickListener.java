/*
 * Listener that the view binding puts on the chorus dialog's close view; its debouncing ignores
 * repeat taps until the first has been handled, so a double tap dismisses once.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Relays a tap on the close view to ChorusDialog.onViewClicked, which dismisses.
 */
class ChorusCloseClickListener extends DebouncingOnClickListener {

    final ChorusDialog target;

    final ChorusDialog_ViewBinding binding;

    ChorusCloseClickListener(ChorusDialog_ViewBinding binding, ChorusDialog target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        // The no-argument handler is chosen because closing does not depend on which view was
        // tapped.
        target.onViewClicked();
    }
}
