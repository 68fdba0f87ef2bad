/*
 * List of membership plans. Each row shows the plan's memTime, its decoded price and a yuan sign.
 * The plan whose memId equals selectedMemId gets a different background and a visible check. The
 * first item gets a left edge margin, the last a 10dp gap plus a right edge margin, and every
 * other item a 10dp left gap.
 */
package com.elnelin.framework.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.elnelin.R;
import com.elnelin.framework.utils.DensityUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.net.model.MembershipResponse;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * description: 会员列表
 */

public class MembershipAdapter extends BaseQuickAdapter<MembershipResponse.MembershipInfo.Membership, BaseViewHolder> {
    /**
     * -1 selects no plan unless some plan's memId is itself -1.
     */
    public int selectedMemId = -1;
    /**
     * Converted to pixels once, when the adapter is built: 15dp for the outer edges and 10dp
     * between items.
     */
    public int edgeMargin = DensityUtils.dp2px(15.0F);
    public int itemMargin = DensityUtils.dp2px(10.0F);
    public MembershipAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, MembershipResponse.MembershipInfo.Membership item) {
        ConstraintLayout clPrice = helper.getView(R.id.o7);
        TextView tvTitle = helper.getView(R.id.wg);
        TextView tvPrice = helper.getView(R.id.ug);
        TextView tvUnit = helper.getView(R.id.Hg);
        ImageView ivChecked = helper.getView(R.id.H6);
        tvTitle.setText(item.memTime);
        tvPrice.setText(item.getMemPriceDecoded());
        tvUnit.setText("¥");
        if(selectedMemId == item.memId) {
            clPrice.setBackgroundResource(R.drawable.u);
            ivChecked.setVisibility(View.VISIBLE);
        } else {
            clPrice.setBackgroundResource(R.drawable.t);
            ivChecked.setVisibility(View.GONE);
        }
        // The cast requires clPrice's layout params to be RecyclerView.LayoutParams, that is,
        // clPrice must be the row's root view in the RecyclerView.
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams)clPrice.getLayoutParams();
        // With a single item, the position 0 branch wins, so that item gets only the left edge
        // margin.
        if (getItemPosition(item) == 0) {
            layoutParams.setMargins(edgeMargin, 0, 0, 0);
        }else if(getItemPosition(item) == getItemCount() - 1) {
            layoutParams.setMargins(itemMargin, 0, edgeMargin, 0);
        }else {
            layoutParams.setMargins(itemMargin, 0, 0, 0);
        }

    }

    public void setSelectedMemId(int selectedMemId) {
        // Only stores the id; the caller must notify the adapter before the new selection shows.
        this.selectedMemId = selectedMemId;
    }
}
