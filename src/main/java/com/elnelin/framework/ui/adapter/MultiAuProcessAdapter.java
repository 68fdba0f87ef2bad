/*
 * Binds audio-processing items to list rows, showing each title, a single-selection marker and a
 * check box. The state of each row comes from one selected key and a list of checked keys, both
 * set from outside and read in convert. Taps on the select button, rename button and check box go
 * to the base adapter's child-click listener.
 */
package com.elnelin.framework.ui.adapter;

import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elnelin.framework.R;
import com.elnelin.framework.core.entity.AuProcessItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * @description 音频处理列表适配器
 */

public class MultiAuProcessAdapter extends BaseQuickAdapter<AuProcessItem, BaseViewHolder> {
    /**
     * Starts empty, so no row shows the selected marker until a key is set.
     */
    private String selectedKey = "";
    private List<String> checkedKeys;

    public MultiAuProcessAdapter(int itemLayout) {
        super(itemLayout);
        addChildClickViewIds(R.id.ib_select,R.id.ib_modify_name,R.id.cb_check);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AuProcessItem item) {
        if(helper==null || item==null){
            return;
        }
        TextView tv_file_name = helper.getView(R.id.tv_file_name);
        ImageButton ib_select = helper.getView(R.id.ib_select);
        CheckBox cb_check = helper.getView(R.id.cb_check);
        tv_file_name.setText(item.title);
        if(item.key.equals(selectedKey)){
            ib_select.setImageResource(R.mipmap.pic_selected_small);
        }else{
            ib_select.setImageResource(R.mipmap.pic_select_bg);
        }
        // checkedKeys must be set before any row binds, because contains is called on it with no
        // null check.
        cb_check.setChecked(checkedKeys.contains(item.key));
    }

    /**
     * Only stores the key, so rows show the change once they are bound again.
     */
    public void setSelectedKey(String selectedKey) {
        this.selectedKey = selectedKey;
    }

    public void setCheckedKeys(List<String> checkedKeys) {
        this.checkedKeys = checkedKeys;
    }
}
