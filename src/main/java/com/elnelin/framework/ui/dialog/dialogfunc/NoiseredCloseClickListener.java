/*
 * Butter Knife click listener that closes a NoiseredDialog; the debouncing base class ignores
 * repeat taps arriving before the first is handled.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NoiseredCloseClickListener extends DebouncingOnClickListener {
  final NoiseredDialog_ViewBinding binding;

  final NoiseredDialog target;

  NoiseredCloseClickListener(final NoiseredDialog_ViewBinding binding, final NoiseredDialog target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    // Calls the no-argument overload, so the view is not needed here.
    target.onViewClicked();
  }
}
