/*
 * Butter Knife click listener for the add control of a NoiseredDialog; the base class drops rapid
 * repeat taps before doClick runs.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NoiseredAddClickListener extends DebouncingOnClickListener {
  final NoiseredDialog_ViewBinding binding;

  final NoiseredDialog target;

  NoiseredAddClickListener(final NoiseredDialog_ViewBinding binding, final NoiseredDialog target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    // Passes the clicked view on, so the shared handler can tell the controls apart.
    target.onViewClicked(view);
  }
}
