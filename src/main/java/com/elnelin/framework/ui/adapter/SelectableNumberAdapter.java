/*
 * BaseQuickAdapter that shows Integer items as resource text, with a marker visible on one
 * selected row. setSelectedPosition stores that row and redraws all rows so the marker moves.
 */
package com.elnelin.framework.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.elnelin.framework.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SelectableNumberAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    /**
     * -1 means no row is selected, since layout positions start at 0.
     */
    private int selectedPosition = -1;

    public SelectableNumberAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(2131231165);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        TextView numberText = helper.getView(2131231403);
        TextView selectedText = helper.getView(R.id.tv_selected);
        numberText.setText(item.intValue());
        // Compared with the holder's layout position, so with selectedPosition 2 only the third
        // row shows the marker; every other row hides it, which clears recycled state.
        if (this.selectedPosition == helper.getLayoutPosition()) {
            selectedText.setVisibility(View.VISIBLE);
        } else {
            selectedText.setVisibility(View.GONE);
        }
    }
}
