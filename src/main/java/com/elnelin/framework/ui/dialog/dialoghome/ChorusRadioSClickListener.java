/*
 * Click listener that the view binding puts on the chorus dialog's -s radio; debouncing ignores
 * repeat taps until the first has been handled.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Relays a tap on the -s radio to ChorusDialog.onViewClicked(View), which stores the modulation.
 */
class ChorusRadioSClickListener extends DebouncingOnClickListener {

    final ChorusDialog target;

    final ChorusDialog_ViewBinding binding;

    ChorusRadioSClickListener(ChorusDialog_ViewBinding binding, ChorusDialog target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        // Passes the tapped view so that one dialog handler can serve both radios and tell which
        // of them was chosen.
        target.onViewClicked(view);
    }
}
