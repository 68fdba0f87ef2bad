/*
 * Routes debounced clicks on a MixEditDialog view to onViewClicked(View), passing the view so the
 * dialog's single handler can branch on which control fired.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MixEditFifthClickListener extends DebouncingOnClickListener {
  final MixEditDialog_ViewBinding binding;
  final MixEditDialog dialog;

  MixEditFifthClickListener(MixEditDialog_ViewBinding binding, MixEditDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onViewClicked(view);
  }
}
