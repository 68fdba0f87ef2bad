/*
 * BaseQuickAdapter that shows each Integer item as text in one TextView per row and registers a
 * single view as the row's child click target.
 */
package com.elnelin.framework.ui.adapter;

import android.widget.TextView;

import com.elnelin.framework.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class NumberTextAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public NumberTextAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.selectable_background);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // Items must be non-null, because the next step unboxes with intValue; a value that is not
        // a valid string resource makes setText throw Resources.NotFoundException.
        TextView textView = helper.getView(R.id.number);
        // the item is a string resource id
        textView.setText(item.intValue());
    }
}
