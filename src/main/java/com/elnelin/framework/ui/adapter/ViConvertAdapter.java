/*
 * Binds each string row by showing it in upper case, and registers the C7 child view so taps on it
 * reach the base adapter's child-click listener.
 */
package com.elnelin.framework.ui.adapter;

import android.widget.TextView;

import com.elnelin.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * VI转换适配器
 */

public class ViConvertAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

  public ViConvertAdapter(int layoutResId) {
    super(layoutResId);
    addChildClickViewIds(R.id.C7);
  }

  @Override public void convert(BaseViewHolder helper,
      String item) {
    TextView textView = helper.getView(R.id.Oi);
    textView.setText(item.toUpperCase());
  }
}
