/*
 * Hands a debounced sure click to CreateFolderDialog.onViewClicked along with the view, the
 * handler the cancel listener also calls, which branches on that view.
 */
package com.elnelin.framework.ui.dialog.dialomine;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CreateFolderSureListener extends DebouncingOnClickListener {
  final CreateFolderDialog_ViewBinding binding;
  final CreateFolderDialog dialog;

  CreateFolderSureListener(CreateFolderDialog_ViewBinding binding, CreateFolderDialog target) {
    this.binding = binding;
    dialog = target;
  }

  @Override
  public void doClick(View view) {
    dialog.onViewClicked(view);
  }
}
