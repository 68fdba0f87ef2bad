/*
 * Passes clicks on a VideoOperateHolder view to holder.onViewClicked, with the ButterKnife
 * debouncing base class dropping taps that follow too quickly.
 */
package com.elnelin.framework.ui.home.holder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class VideoOperateClickListener extends DebouncingOnClickListener {
  VideoOperateClickListener(VideoOperateHolder_ViewBinding binding, VideoOperateHolder holder) {
    this.binding = binding;
    this.holder = holder;
  }

  /**
   * The holder receives the clicked view itself.
   */
  @Override
  public void doClick(View view) {
    holder.onViewClicked(view);
  }

  final VideoOperateHolder_ViewBinding binding;

  final VideoOperateHolder holder;
}
