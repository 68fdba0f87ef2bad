/*
 * Listener that the view binding puts on the fade dialog's close view; debouncing ignores repeat
 * taps until the first has been handled, so a double tap dismisses once.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Relays a tap on the close view to FadeDialog.onViewClicked, which dismisses.
 */
class FadeCloseClickListener extends DebouncingOnClickListener {

    final FadeDialog target;

    final FadeDialog_ViewBinding binding;

    FadeCloseClickListener(FadeDialog_ViewBinding binding, FadeDialog target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        // Calls the no-argument handler, because closing does not depend on which view was tapped.
        target.onViewClicked();
    }
}
