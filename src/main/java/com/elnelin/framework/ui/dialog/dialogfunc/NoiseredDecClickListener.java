/*
 * Butter Knife click listener for the decrement control of a NoiseredDialog; repeat taps are
 * filtered by the debouncing base class.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NoiseredDecClickListener extends DebouncingOnClickListener {
  final NoiseredDialog_ViewBinding binding;

  final NoiseredDialog target;

  NoiseredDecClickListener(final NoiseredDialog_ViewBinding binding, final NoiseredDialog target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    // Uses the same view-taking handler as the add listener, which must branch on the view.
    target.onViewClicked(view);
  }
}
