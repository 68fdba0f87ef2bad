/*
 * Receives clicks after ButterKnife's debouncing base class discards rapid repeats and forwards
 * each surviving click, along with its view, to the dialog's onViewClicked method.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class VideoUrlExtractDialogClickListener2 extends DebouncingOnClickListener {
  final VideoUrlExtractDialog_ViewBinding binding;

  final VideoUrlExtractDialog dialog;

  VideoUrlExtractDialogClickListener2(VideoUrlExtractDialog_ViewBinding binding,
      VideoUrlExtractDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onViewClicked(view);
  }
}
