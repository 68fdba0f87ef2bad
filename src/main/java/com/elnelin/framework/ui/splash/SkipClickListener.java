package com.elnelin.framework.ui.splash;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Extends DebouncingOnClickListener so rapid repeated taps are collapsed before reaching
 * onClick.
 */
class SkipClickListener extends DebouncingOnClickListener {
  final SplashActivity_ViewBinding binding;
  final SplashActivity activity;

  SkipClickListener(SplashActivity_ViewBinding binding, SplashActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
