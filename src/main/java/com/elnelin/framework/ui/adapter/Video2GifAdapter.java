/*
 * Binds each string row as-is into a text view, and registers the B7 child view so taps on it
 * reach the base adapter's child-click listener.
 */
package com.elnelin.framework.ui.adapter;

import android.widget.TextView;

import com.elnelin.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;

/** Video2GifAdapter */
public final class Video2GifAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

  public Video2GifAdapter(int layoutId) {
    super(layoutId);
    addChildClickViewIds(R.id.B7);
  }

  @Override
  public void convert(BaseViewHolder holder, String item) {
    TextView textView = holder.getView(R.id.Mi);
    textView.setText(item);
  }
}
