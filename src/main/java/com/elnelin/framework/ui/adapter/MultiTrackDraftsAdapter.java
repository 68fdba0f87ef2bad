/*
 * Binds draft records to rows that show a title and a date text, and sends taps on the open and
 * delete buttons to the child click listener.
 */
package com.elnelin.framework.ui.adapter;

import android.widget.TextView;

import com.elnelin.R;
import com.elnelin.framework.utils.DateFormatter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.db.MaterialItem;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 多轨草稿
 */
public class MultiTrackDraftsAdapter extends BaseQuickAdapter<MaterialItem, BaseViewHolder> {

    public MultiTrackDraftsAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.btn_tap_drafts);
        addChildClickViewIds(R.id.btn_tap_delete);
    }

    @Override
    public void convert(BaseViewHolder holder, MaterialItem draftItem) {
        if (draftItem != null) {
            TextView tvTitle = holder.getView(R.id.tv_title);
            TextView tvCreate = holder.getView(R.id.tv_createTime);
            tvTitle.setText(draftItem.nameCn);
            // The record's fileSize field is what gets formatted as the row's date text; a null
            // item leaves the recycled row's old text in place.
            tvCreate.setText(DateFormatter.formatDate(draftItem.fileSize));
        }
    }
}
