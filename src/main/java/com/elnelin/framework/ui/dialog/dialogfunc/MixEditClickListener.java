/*
 * Forwards a click that passes the debounce to the dialog's no-argument onViewClicked handler,
 * without telling it which view was tapped.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MixEditClickListener extends DebouncingOnClickListener {
    final MixEditDialog_ViewBinding binding;

    final MixEditDialog dialog;

    MixEditClickListener(MixEditDialog_ViewBinding binding, MixEditDialog dialog) {
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public void doClick(View view) {
        // The base class calls doClick only when its debounce lets the click through.
        dialog.onViewClicked();
    }
}
