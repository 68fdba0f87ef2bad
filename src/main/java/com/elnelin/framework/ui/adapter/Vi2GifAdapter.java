/*
 * Shows each string in a row's text view and registers the row's button so that taps on it reach
 * the adapter's child-click listener.
 */
package com.elnelin.framework.ui.adapter;

import android.widget.TextView;

import com.elnelin.framework.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;

public final class Vi2GifAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
  /**
   * The id is the row layout resource that the base adapter inflates for every item.
   */
  public Vi2GifAdapter(int id) {
    super(id);
    addChildClickViewIds(R.id.btn_vi2gif);
  }

  @Override
  public void convert(BaseViewHolder holder, String item) {
    ((TextView) holder.getView(R.id.tv_gif_time_frame)).setText(item);
  }
}
