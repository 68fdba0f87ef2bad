/*
 * Debounced click handler that forwards each accepted click to
 * AudioEffectActivity.onAuditionClicked, whatever view was clicked. DebouncingOnClickListener
 * decides which rapid repeat clicks reach doClick.
 */
package com.elnelin.framework.ui.ringedit;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AuditionClickListener extends DebouncingOnClickListener {
  final AudioEffectActivity_ViewBinding binding;
  final AudioEffectActivity activity;

  AuditionClickListener(AudioEffectActivity_ViewBinding aButterKnife, AudioEffectActivity audioEffectActivity) {
    this.binding = aButterKnife;
    this.activity = audioEffectActivity;
  }

  @Override
  public void doClick(View view) {
    activity.onAuditionClicked();
  }
}
