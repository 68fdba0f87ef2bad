/*
 * List adapter for MediaItem rows that shows the artist field as the title and the duration
 * formatted by TimeFormatter. A null item returns early, so the row's views keep what they showed
 * before.
 */
package com.elnelin.framework.ui.adapter;

import android.widget.TextView;

import com.elnelin.R;
import com.elnelin.framework.utils.TimeFormatter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.draft.MediaItem;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * description: 插入音频列表
 */

public class InsertAudioAdapter extends BaseQuickAdapter<MediaItem, BaseViewHolder> {

    public InsertAudioAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.d6);
    }

    @Override
    public void convert(BaseViewHolder helper, MediaItem item) {
        if(item == null) {
            return;
        }
        TextView tvTitle = helper.getView(R.id.Sf);
        TextView tvDuration = helper.getView(R.id.Rf);
        tvTitle.setText(item.artist);
        tvDuration.setText(TimeFormatter.formatShortTime(item.duration));
    }
}
