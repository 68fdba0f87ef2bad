/*
 * Hands a click on MusicWorkDialog's cancel control to the dialog's argument-free onViewClicked,
 * with ButterKnife's debouncing dropping clicks that come in quick succession.
 */
package com.elnelin.framework.ui.dialog.dialogwork;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MusicWorkCancelListener extends DebouncingOnClickListener {
  final MusicWorkDialog_ViewBinding binding;
  final MusicWorkDialog dialog;

  MusicWorkCancelListener(MusicWorkDialog_ViewBinding binding, MusicWorkDialog target) {
    this.binding = binding;
    dialog = target;
  }

  @Override
  public void doClick(View view) {
    dialog.onViewClicked();
  }
}
