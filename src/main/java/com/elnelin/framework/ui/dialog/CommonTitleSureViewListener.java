/*
 * Passes a debounced click, so rapid repeated taps are dropped, to CommonTitleDialog.onViewClicked
 * along with the clicked view.
 */
package com.elnelin.framework.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CommonTitleSureViewListener extends DebouncingOnClickListener {
  final CommonTitleDialog dialog;

  final CommonTitleDialog_ViewBinding binding;

  CommonTitleSureViewListener(CommonTitleDialog_ViewBinding binding, CommonTitleDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onViewClicked(view);
  }
}
