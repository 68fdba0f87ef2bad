/*
 * Routes debounced clicks to VideoUrlExtractDialog.onViewClicked(View); ButterKnife's base class
 * suppresses rapid repeat taps, and the view is passed so one dialog handler can serve several
 * controls.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class VideoUrlExtractDialogClickListener extends DebouncingOnClickListener {
  final VideoUrlExtractDialog_ViewBinding binding;
  final VideoUrlExtractDialog dialog;

  VideoUrlExtractDialogClickListener(VideoUrlExtractDialog_ViewBinding binding,
      VideoUrlExtractDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onViewClicked(view);
  }
}
