/*
 * Passes one button's click to VoiceAlignDialog.onViewClicked after the base class filters out
 * rapid repeats.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class VoiceAlignDialogClickListener2 extends DebouncingOnClickListener {
  final VoiceAlignDialog_ViewBinding binding;

  final VoiceAlignDialog target;

  VoiceAlignDialogClickListener2(VoiceAlignDialog_ViewBinding binding, VoiceAlignDialog target) {
    this.binding = binding;
    this.target = target;
  }

  /**
   * The shared handler uses the clicked view to tell this button from the others.
   */
  @Override
  public void doClick(View view) {
    target.onViewClicked(view);
  }
}
