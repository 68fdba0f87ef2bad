/*
 * Debounced click listener for the language screen's title view. It calls the activity's back
 * handler rather than the shared onViewClicked that the other title listeners use.
 */
package com.elnelin.framework.ui.mine.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LanguageTitleClickListener extends DebouncingOnClickListener {
  final LanguageSettingActivity_ViewBinding binding;

  final LanguageSettingActivity activity;

  LanguageTitleClickListener(LanguageSettingActivity_ViewBinding binding,
      LanguageSettingActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    // The clicked view is not passed on, since onBackClicked takes no argument.
    activity.onBackClicked();
  }
}
