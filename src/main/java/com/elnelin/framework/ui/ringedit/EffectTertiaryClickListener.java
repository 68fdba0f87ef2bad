/*
 * Debounced click handler that delivers the clicked view to AudioEffectActivity.onViewClicked,
 * which uses the view to choose the effect. DebouncingOnClickListener drops repeat clicks that
 * arrive too quickly.
 */
package com.elnelin.framework.ui.ringedit;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EffectTertiaryClickListener extends DebouncingOnClickListener {
  final AudioEffectActivity_ViewBinding binding;
  final AudioEffectActivity activity;

  EffectTertiaryClickListener(AudioEffectActivity_ViewBinding aButterKnife, AudioEffectActivity audioEffectActivity) {
    this.binding = aButterKnife;
    this.activity = audioEffectActivity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
