/*
 * Binds media-file items to list rows with a title, a selection marker matched by file path, a
 * Glide-loaded preview for paths ending in mp4, and a check box. A selection-mode flag shows or
 * hides the check box together with iv_bg. Each view's state is set in both branches, so a
 * recycled row never keeps the previous item's look.
 */
package com.elnelin.framework.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elnelin.framework.R;
import com.elnelin.framework.core.entity.MusicWorkItem;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 声音文件列表适配器
 */
public class MusicWorkAdapter extends BaseQuickAdapter<MusicWorkItem, BaseViewHolder> {
    /**
     * Null until assigned, so equals is false for every path and no row is marked.
     */
    private String selectedKey;
    private List<String> checkedKeys = new ArrayList<>();
    private boolean selectionMode;

    protected MusicWorkAdapter() {
        super(0);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MusicWorkItem item) {
        if(helper==null || item==null){
            return;
        }
        TextView tv_music_name = helper.getView(R.id.tv_music_name);
        ImageButton ib_select = helper.getView(R.id.ib_music_select);
        CheckBox cb_check = helper.getView(R.id.cb_music_check);
        View iv_bg = helper.getView(R.id.iv_bg);
        ImageView imageView = helper.getView(R.id.iv);
        tv_music_name.setText(item.title);
        if(item.path.equals(selectedKey)){
            ib_select.setImageResource(R.mipmap.pic_selected_small);
        }else{
            ib_select.setImageResource(R.mipmap.pic_select_bg);
        }
        // The suffix test is case-sensitive: a path ending in MP4 gets no preview, and its image
        // view is hidden.
        if (item.path.endsWith("mp4")) {
            Glide.with(getContext())
                    .load(new File(item.path))
                    .into(imageView);
            imageView.setVisibility(View.VISIBLE);
        }else{
            imageView.setVisibility(View.GONE);
        }
        // The box is checked or cleared whatever selectionMode is; when the mode is off, the box
        // is only hidden.
        cb_check.setChecked(checkedKeys.contains(item.path));
        if(selectionMode){
            cb_check.setVisibility(View.VISIBLE);
            iv_bg.setVisibility(View.VISIBLE);
        }else{
            cb_check.setVisibility(View.GONE);
            iv_bg.setVisibility(View.GONE);
        }
    }
}
