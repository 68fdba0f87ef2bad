/*
 * Sends each debounced click to VideoOperateHolder.onViewClicked, passing the clicked view along
 * unchanged.
 */
package com.elnelin.framework.ui.home.holder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class VideoOperateClickListener1 extends DebouncingOnClickListener {
  final VideoOperateHolder_ViewBinding binding;
  final VideoOperateHolder holder;

  VideoOperateClickListener1(VideoOperateHolder_ViewBinding binding, VideoOperateHolder holder) {
    super();
    this.binding = binding;
    this.holder = holder;
  }

  /**
   * The ButterKnife base class calls this only for clicks it lets through, so quick repeat taps
   * are dropped.
   */
  @Override
  public void doClick(View view) {
    holder.onViewClicked(view);
  }
}
