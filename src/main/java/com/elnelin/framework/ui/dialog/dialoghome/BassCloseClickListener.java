/*
 * Listener that the view binding puts on the bass dialog's close view; DebouncingOnClickListener
 * ignores further taps until the main thread has handled the first, so a double tap dismisses
 * once.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Relays a tap on the close view to BassDialog.onViewClicked, which dismisses.
 */
class BassCloseClickListener extends DebouncingOnClickListener {

    final BassDialog target;

    final BassDialog_ViewBinding binding;

    BassCloseClickListener(BassDialog_ViewBinding binding, BassDialog target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        // Calls the no-argument handler, because closing does not depend on which view was tapped.
        target.onViewClicked();
    }
}
