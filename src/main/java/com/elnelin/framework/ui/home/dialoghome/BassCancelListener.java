/*
 * Relays cancel taps through ButterKnife's DebouncingOnClickListener, which drops taps that come
 * too close together, before doClick reaches the dialog.
 */
package com.elnelin.framework.ui.home.dialoghome;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Relays a tap on the cancel label to BassDialog.onViewClicked, which dismisses.
 */
class BassCancelListener extends DebouncingOnClickListener {

    final BassDialog target;

    final BassDialog_ViewBinding binding;

    BassCancelListener(BassDialog_ViewBinding binding, BassDialog target) {
        this.binding = binding;
        this.target = target;
    }

    /**
     * The tapped view is not passed on; onViewClicked takes no argument.
     */
    @Override
    public void doClick(View view) {
        target.onViewClicked();
    }
}
