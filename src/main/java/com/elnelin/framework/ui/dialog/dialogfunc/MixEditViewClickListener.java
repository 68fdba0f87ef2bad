/*
 * Forwards a click that passes the debounce to the dialog's onViewClicked(View), handing the
 * clicked view along to that shared handler.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MixEditViewClickListener extends DebouncingOnClickListener {
    final MixEditDialog_ViewBinding binding;

    final MixEditDialog dialog;

    MixEditViewClickListener(MixEditDialog_ViewBinding binding, MixEditDialog dialog) {
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public void doClick(View view) {
        // Unlike the no-argument listener, this passes on the view it receives unchanged.
        dialog.onViewClicked(view);
    }
}
