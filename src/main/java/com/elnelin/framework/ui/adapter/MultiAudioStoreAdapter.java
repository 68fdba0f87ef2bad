/*
 * Paged list of MediaItem tracks for choosing audio. Each row shows the artist as the title and a
 * line with the formatted duration, the size and the date-time. The code uses item.mimeType as the
 * file path for the date lookup and for matching against selectedPath and selectedPaths. A
 * matching selectedPath switches the select button image, and entries in selectedPaths get a
 * 1-based number badge. LoadMoreModule turns on the base adapter's load-more support.
 */
package com.elnelin.framework.ui.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

import com.elnelin.R;
import com.elnelin.framework.utils.DateFormatter;
import com.elnelin.framework.utils.TimeFormatter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.draft.MediaItem;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * description: 音轨选择列表
 */

public class MultiAudioStoreAdapter extends BaseQuickAdapter<MediaItem, BaseViewHolder> implements LoadMoreModule {
    public List<String> selectedPaths = new ArrayList<>();
    public String selectedPath = "";

    public MultiAudioStoreAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.k5, R.id.P3);
    }

    @Override
    public void convert(BaseViewHolder helper, MediaItem item) {
        // A null holder or item leaves the row's views as they were.
        if (helper == null || item == null) {
            return;
        }
        TextView tvTitle = helper.getView(R.id.Qg);
        TextView tvAudioInfo = helper.getView(R.id.Pg);
        ImageButton ivSelect = helper.getView(R.id.k5);
        TextView tvNumber = helper.getView(R.id.Og);
        tvTitle.setText(item.artist);
        // File.lastModified returns 0 when the file does not exist, so the shown date then comes
        // from time 0.
        long lastModified = new File(item.mimeType).lastModified();
        String audioInfo = getContext().getResources().getString(R.string.C8);
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        String audioSize;
        // The code reads rating as megabytes: 0.05 shows as "51.2KB", 3.5 as "3.5MB" and 2048 as
        // "2.0GB".
        if (item.rating < 0.1F) {
            audioSize = decimalFormat.format(item.rating * 1024) + "KB";
        } else if (item.rating > 1024.0F) {
            audioSize = decimalFormat.format(item.rating / 1024) + "GB";
        } else {
            audioSize = decimalFormat.format(item.rating) + "MB";
        }
        audioInfo = String.format(audioInfo, TimeFormatter.formatShortTime(item.duration), audioSize, DateFormatter.formatDateTime(lastModified));
        tvAudioInfo.setText(audioInfo);
        if (item.mimeType.equals(selectedPath)) {
            ivSelect.setImageResource(R.mipmap.t2);
        } else {
            ivSelect.setImageResource(R.mipmap.s2);
        }
        // The badge number is the path's index in selectedPaths plus one, so the first chosen path
        // reads 1.
        if (selectedPaths.contains(item.mimeType)) {
            tvNumber.setBackgroundResource(R.drawable.g);
            tvNumber.setText(String.valueOf(selectedPaths.indexOf(item.mimeType) + 1));
        } else {
            tvNumber.setBackgroundResource(R.drawable.h);
            tvNumber.setText("");
        }
    }

    /**
     * 设置多音轨模式中被选中的路径，路径一致时列表中此项显示选中状态
     *
     * @param selectedPath 已选中的文件目录
     */
    public void setSelectedPath(String selectedPath) {
        this.selectedPath = selectedPath;
        notifyDataSetChanged();
    }


    /**
     * 设置已选文件列表，选中的文件会以编号的形式从1开始顺次编号
     *
     * @param selectedPaths 已选返回多音轨页面文件列表
     */
    public void setSelectedPaths(List<String> selectedPaths) {
        // Stored by reference, not copied; the caller's later edits to the list appear on the next
        // refresh.
        this.selectedPaths = selectedPaths;
        notifyDataSetChanged();
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter adapter) {
        return LoadMoreModule.super.addLoadMoreModule(adapter);
    }
}
