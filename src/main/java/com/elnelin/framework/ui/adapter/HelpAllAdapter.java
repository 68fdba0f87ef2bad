/*
 * List adapter whose Integer items go to TextView.setText(int), which reads them as string
 * resource ids; one child view is registered for clicks.
 */
package com.elnelin.framework.ui.adapter;

import android.widget.TextView;

import com.elnelin.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * description: 帮助列表
 */

public class HelpAllAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public HelpAllAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.V9);
    }

    @Override
    public void convert(BaseViewHolder helper, Integer item) {
        TextView textView = helper.getView(R.id.Of);
        textView.setText(item);
    }
}
