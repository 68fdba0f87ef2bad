/*
 * Menu list of string labels where each row's position decides its styling. Position 0 always gets
 * a fixed drawable, and position 1 shows a mark view. Positions 1 to 3 switch to a highlighted
 * drawable and color when selectedIndex is one of the two values paired with that row.
 * setSelectedIndex only stores the value, so the caller must refresh the list to see the change.
 */
package com.elnelin.framework.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.elnelin.R;
import com.elnelin.framework.utils.DensityUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 媒体更多操作列表
 */

public class MediaMoreOperateAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Pairs: 1 or 2 highlight position 1, 3 or 4 highlight position 2, and 5 or 6 highlight
     * position 3. The odd value of each pair uses one drawable and the even value the other. The
     * default 0 highlights nothing.
     */
    public int selectedIndex;

    public MediaMoreOperateAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.Ig);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        TextView ivMark = helper.getView(R.id.Jg);
        TextView tvTitle = helper.getView(R.id.Ig);
        int position = getItemPosition(item);
        if (position == 1) {
            ivMark.setVisibility(View.VISIBLE);
        }else {
            ivMark.setVisibility(View.GONE);
        }
       if(position == 0) {
           DensityUtils.setTextDrawable(getContext(),tvTitle,R.mipmap.N2);
       }else {
           // Rows other than 0 first reset their drawables and text color, so a recycled view
           // never keeps a highlight from an earlier bind; the checks below apply it again only
           // when the selection matches.
           tvTitle.setCompoundDrawables(null,null,null,null);
           tvTitle.setTextColor(getContext().getResources().getColor(R.color.z));
           if(position == 1) {
               if(selectedIndex == 1) {
                   DensityUtils.setTextDrawable(getContext(),tvTitle,R.mipmap.q1);
                   tvTitle.setTextColor(getContext().getResources().getColor(R.color.b));
               }
               if(selectedIndex == 2) {
                   DensityUtils.setTextDrawable(getContext(),tvTitle,R.mipmap.r1);
                   tvTitle.setTextColor(getContext().getResources().getColor(R.color.b));
               }
           }
           if(position == 2) {
               if(selectedIndex == 3) {
                   DensityUtils.setTextDrawable(getContext(),tvTitle,R.mipmap.q1);
                   tvTitle.setTextColor(getContext().getResources().getColor(R.color.b));
               }
               if(selectedIndex == 4) {
                   DensityUtils.setTextDrawable(getContext(),tvTitle,R.mipmap.r1);
                   tvTitle.setTextColor(getContext().getResources().getColor(R.color.b));
               }
           }
           if(position == 3) {
               if(selectedIndex == 5) {
                   DensityUtils.setTextDrawable(getContext(),tvTitle,R.mipmap.q1);
                   tvTitle.setTextColor(getContext().getResources().getColor(R.color.b));
               }
               if(selectedIndex == 6) {
                   DensityUtils.setTextDrawable(getContext(),tvTitle,R.mipmap.r1);
                   tvTitle.setTextColor(getContext().getResources().getColor(R.color.b));
               }
           }
       }
        tvTitle.setText(item);
    }

    /**
     * 设置选中
     * @param selectedIndex 选中项
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
