/*
 * Debounced click handler that passes the clicked view to AudioEffectActivity.onViewClicked. The
 * activity tells this effect button apart by the view itself. DebouncingOnClickListener filters
 * rapid repeat clicks.
 */
package com.elnelin.framework.ui.ringedit;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EffectQuaternaryClickListener extends DebouncingOnClickListener {
  final AudioEffectActivity_ViewBinding binding;
  final AudioEffectActivity activity;

  EffectQuaternaryClickListener(AudioEffectActivity_ViewBinding aButterKnife, AudioEffectActivity audioEffectActivity) {
    this.binding = aButterKnife;
    this.activity = audioEffectActivity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
