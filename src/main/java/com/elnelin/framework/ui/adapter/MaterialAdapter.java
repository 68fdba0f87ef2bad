/*
 * Paged list of materials. Each row shows a name picked by the device language, a formatted
 * duration, and either a play icon or a NoteBeatView, depending on whether the row's downloadUrl
 * equals currentUrl. setCurrentUrl changes that URL and redraws all rows, and implementing
 * LoadMoreModule turns on the base adapter's load-more support.
 */
package com.elnelin.framework.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnelin.R;
import com.elnelin.framework.ui.widget.NoteBeatView;
import com.elnelin.framework.utils.LanguageUtils;
import com.elnelin.framework.utils.TimeFormatter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;

import app.net.model.MaterialListResponse;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * description: 素材列表
 */

public final class MaterialAdapter extends BaseQuickAdapter<MaterialListResponse.MaterialList.Material, BaseViewHolder> implements LoadMoreModule {
    /**
     * URL of the material being played; every bind compares it with the row's downloadUrl.
     */
    public String currentUrl = "";

    public MaterialAdapter(int layoutResId) {
        super(layoutResId);
        this.addChildClickViewIds(R.id.J3, R.id.Q0);
    }

    @Override
    public void convert(BaseViewHolder helper, MaterialListResponse.MaterialList.Material item) {
        Intrinsics.checkNotNullParameter(helper, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        ImageView ivPlay = helper.getView(R.id.i6);
        NoteBeatView noteBeatView = helper.getView(R.id.L7);
        TextView tvTitle = helper.getView(R.id.pg);
        TextView tvDuration = helper.getView(R.id.og);
        // Only two names are used: a Chinese locale gets nameCn, and every other locale gets
        // nameEn.
        if(LanguageUtils.isChinese()) {
            tvTitle.setText(item.nameCn);
        }else {
            tvTitle.setText(item.nameEn);
        }
        tvDuration.setText(TimeFormatter.formatShortTime(item.duration));
        if(Intrinsics.areEqual(currentUrl, item.downloadUrl)) {
            // INVISIBLE, unlike GONE, keeps the play icon's layout space while the beat view is
            // shown.
            ivPlay.setVisibility(View.INVISIBLE);
            noteBeatView.setVisibility(View.VISIBLE);
        }else {
            ivPlay.setVisibility(View.VISIBLE);
            noteBeatView.setVisibility(View.GONE);
        }
    }

    public final void setCurrentUrl(String curPlayer) {
        Intrinsics.checkNotNullParameter(curPlayer, "curPlayer");
        currentUrl = curPlayer;
        // A full refresh is needed so the row that played before goes back to the play icon.
        notifyDataSetChanged();
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter adapter) {
        return LoadMoreModule.super.addLoadMoreModule(adapter);
    }
}
