/*
 * A second click adapter for RepeatAudioDialog. It forwards each debounced click, together with
 * its source view, to onViewClicked(View) so the dialog can branch on which view was clicked.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RepeatAudioDialogSecondClickListener extends DebouncingOnClickListener {
  final RepeatAudioDialog_ViewBinding binding;

  final RepeatAudioDialog target;

  RepeatAudioDialogSecondClickListener(RepeatAudioDialog_ViewBinding binding,
      RepeatAudioDialog target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onViewClicked(view);
  }
}
