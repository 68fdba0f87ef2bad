/*
 * Hands a debounced cancel click to WorkRenameDialog.onViewClicked along with the clicked view, so
 * that one shared handler can tell cancel apart from the sure button.
 */
package com.elnelin.framework.ui.dialog.dialogwork;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WorkRenameCancelListener extends DebouncingOnClickListener {
  final WorkRenameDialog_ViewBinding binding;
  final WorkRenameDialog dialog;

  WorkRenameCancelListener(WorkRenameDialog_ViewBinding binding, WorkRenameDialog target) {
    this.binding = binding;
    dialog = target;
  }

  @Override
  public void doClick(View view) {
    dialog.onViewClicked(view);
  }
}
