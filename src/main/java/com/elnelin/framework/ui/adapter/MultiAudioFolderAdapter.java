/*
 * File list for choosing audio from a folder. Each AudioFile row shows its file name. A row whose
 * selected flag is true hides the select button and the number badge and shows the modification
 * date. Every other row shows extension, size and date-time, a select button and a number badge
 * placed before the text. selectedPath switches one row's button image, and selectedPaths numbers
 * chosen files from 1 in list order. Both setters refresh the whole list.
 */
package com.elnelin.framework.ui.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.elnelin.R;
import com.elnelin.framework.utils.DateFormatter;
import com.elnelin.framework.utils.FileUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.draft.AudioFile;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * description: 文件夹中音频选择列表
 */

public class MultiAudioFolderAdapter extends BaseQuickAdapter<AudioFile, BaseViewHolder> {
    /**
     * Order matters: a file's badge number is its index in this list plus one.
     */
    public List<String> selectedPaths = new ArrayList<>();
    public String selectedPath = "";

    public MultiAudioFolderAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.O3, R.id.j5);
    }

    @Override
    public void convert(BaseViewHolder helper, AudioFile item) {
        if (item == null) {
            return;
        }
        ConstraintLayout ctlContainer = helper.getView(R.id.O3);
        ImageView ivAudioIcon = helper.getView(R.id.H5);
        TextView tvTitle = helper.getView(R.id.Lg);
        TextView tvAudioInfo = helper.getView(R.id.Ng);
        ImageButton ivSelect = helper.getView(R.id.j5);
        TextView tvNumber = helper.getView(R.id.Mg);
        View layoutCenter = helper.getView(R.id.Dj);
        tvTitle.setText(item.getFileName());
        if (item.selected) {
            ivSelect.setVisibility(View.GONE);
            ivAudioIcon.setImageResource(R.mipmap.K);
            long lastModified = new File(item.path).lastModified();
            tvAudioInfo.setText(getContext().getResources().getString(R.string.V1) + DateFormatter.formatDate(lastModified));
        } else {
            ivSelect.setVisibility(View.VISIBLE);
            ivAudioIcon.setImageResource(R.mipmap.u2);
            long lastModified = new File(item.path).lastModified();
            // Bytes divided by 1024 twice gives the size in megabytes as a float.
            float fileSize = (float) new File(item.path).length() / 1024 / 1024;
            String audioInfo = getContext().getResources().getString(R.string.C8);
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            String media_size;
            // 51,200 bytes is about 0.049 MB, which is under 0.1, so it shows as "48.8KB".
            // 5,242,880 bytes shows as "5.0MB". 2048 MB is above 1024, so it shows as "2.0GB".
            if (fileSize < 0.1F) {
                media_size = decimalFormat.format(fileSize * 1024) + "KB";
            } else if (fileSize > 1024.0F) {
                media_size = decimalFormat.format(fileSize / 1024) + "GB";
            } else {
                media_size = decimalFormat.format(fileSize) + "MB";
            }
            // Fills the R.string.C8 format with three arguments in order: the upper-cased
            // extension, the size text and the date-time.
            audioInfo = String.format(audioInfo, FileUtils.getFileExtension(item.path).toUpperCase(), media_size, DateFormatter.formatDateTime(lastModified));
            tvAudioInfo.setText(audioInfo);
        }
        if (item.path.equals(selectedPath)) {
            ivSelect.setImageResource(R.mipmap.t2);
        } else {
            ivSelect.setImageResource(R.mipmap.s2);
        }
        if (!item.selected) {
            tvNumber.setVisibility(View.VISIBLE);
        } else {
            tvNumber.setVisibility(View.GONE);
        }
        // Rows that show the badge anchor the center layout to the badge's right. Rows with the
        // badge GONE anchor it to the icon's right. Each bind clones and applies the constraints
        // again, so a recycled row is always re-anchored for its current item.
        if (!item.selected) {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(ctlContainer);
            constraintSet.connect(layoutCenter.getId(), ConstraintSet.LEFT, tvNumber.getId(), ConstraintSet.RIGHT);
            constraintSet.applyTo(ctlContainer);
        } else if (item.selected) {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(ctlContainer);
            constraintSet.connect(layoutCenter.getId(), ConstraintSet.LEFT, ivAudioIcon.getId(), ConstraintSet.RIGHT);
            constraintSet.applyTo(ctlContainer);
        }
        // Files in selectedPaths get the numbered background and their 1-based index; all others
        // get the other background and empty text.
        if (selectedPaths.contains(item.path)) {
            tvNumber.setBackgroundResource(R.drawable.g);
            tvNumber.setText(String.valueOf(selectedPaths.indexOf(item.path) + 1));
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
        // The list is stored by reference, so later changes made by the caller appear on the next
        // refresh.
        this.selectedPaths = selectedPaths;
        notifyDataSetChanged();
    }
}
