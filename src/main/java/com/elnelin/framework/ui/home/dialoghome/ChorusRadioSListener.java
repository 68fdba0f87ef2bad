/*
 * Binding-side click relay for one of the chorus mode radios; Butter Knife's debouncing base class
 * drops a repeat tap before doClick runs.
 */
package com.elnelin.framework.ui.home.dialoghome;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Relays a tap on the -s radio to ChorusDialog.onViewClicked(View), which stores the mode.
 */
class ChorusRadioSListener extends DebouncingOnClickListener {

    final ChorusDialog target;

    final ChorusDialog_ViewBinding binding;

    ChorusRadioSListener(ChorusDialog_ViewBinding binding, ChorusDialog target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        // The tapped view is passed on so onViewClicked can tell which radio fired.
        target.onViewClicked(view);
    }
}
