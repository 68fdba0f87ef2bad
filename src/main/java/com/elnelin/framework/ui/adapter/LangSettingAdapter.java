/*
 * Single-choice list of string resource ids. Each row shows its text, and a second view is visible
 * only on the row whose adapter position equals selectedPosition.
 */
package com.elnelin.framework.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.elnelin.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * description: 语言设置列表
 */

public class LangSettingAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    /**
     * -1 matches no adapter position, so no row is marked until a position is set.
     */
    public int selectedPosition = -1;

    public LangSettingAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.W9);
    }

    @Override
    public void convert(BaseViewHolder helper, Integer item) {
        TextView tvLan = helper.getView(R.id.dg);
        TextView imageView = helper.getView(R.id.eg);
        tvLan.setText(item);
        if(selectedPosition == helper.getAdapterPosition()) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置选中位置
     * @param selectedPosition 选中位置
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every row so the old mark is hidden and the new one is shown in one pass.
        notifyDataSetChanged();
    }
}
