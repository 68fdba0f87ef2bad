/*
 * Binds video entries to list rows. Each row shows a rounded thumbnail, a name, a
 * duration/size/date line, a play-state button and a selection-order badge. convert reads two
 * pieces of state for every row: selectedPath, a single path whose row gets the play icon, and
 * selectedPaths, an ordered list whose positions drive the badge numbers. Both setters replace
 * that state and then redraw every row through notifyDataSetChanged.
 */
package com.elnelin.framework.ui.adapter;

import android.graphics.Bitmap;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elnelin.framework.utils.DensityUtils;
import com.elnelin.framework.utils.DateFormatter;
import com.elnelin.framework.utils.TimeFormatter;
import com.elnelin.framework.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import entity.VideoItem;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class MultiViMediaAdapter extends BaseQuickAdapter<VideoItem, BaseViewHolder> {
    public int cornerRadius;
    /**
     * Order matters here: a path's index in this list plus one is the number shown on its row
     * badge.
     */
    public List<String> selectedPaths;

    /**
     * Starts as an empty string, so no row matches until a path is set.
     */
    public String selectedPath;

    public MultiViMediaAdapter(int layoutResId) {
        super(layoutResId);
        selectedPath = "";
        selectedPaths = new ArrayList<String>();
        // Registers the row root and the select button as child views whose clicks reach the
        // adapter's child-click listener.
        addChildClickViewIds(R.id.multi_item_root, R.id.multi_btn_select);
        cornerRadius = DensityUtils.dp2px(8f);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, VideoItem item) {
        if(null == helper || null == item){
            return;
        }
        TextView name = (TextView) helper.getView(R.id.multi_media_name);
        TextView textSize = (TextView) helper.getView(R.id.multi_media_size);
        ImageButton button = (ImageButton) helper.getView(R.id.multi_btn_select);
        ImageView cover = (ImageView) helper.getView(R.id.media_icon);
        TextView mediaIndex = (TextView) helper.getView(R.id.media_index);// 显示选中序号

        // CenterCrop runs before RoundedCorners, so the corners are rounded on the already cropped
        // image.
        Glide.with(getContext())
                .load(new File(item.path))
                .transform(new MultiTransformation<Bitmap>(Arrays.asList(new CenterCrop(), new RoundedCorners(cornerRadius))))
                .into(cover);
        // File.lastModified returns 0 when the file does not exist, and that 0 is then formatted
        // as the date.
        Long time = new File(item.path).lastModified();
        String timeFormat = getContext().getResources().getString(R.string.time_format);
        String sizeFormat;
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        // item.size is treated as megabytes. For example, 0.05 becomes 51.2KB, 2048 becomes 2.0GB
        // and 512.34 becomes 512.3MB.
        if(item.size < 0.1f){
            sizeFormat = decimalFormat.format(item.size * 1024f) + "KB";
        }else if(item.size > 1024f){
            sizeFormat = decimalFormat.format(item.size / 1024f) + "GB";
        }else{
            sizeFormat = decimalFormat.format(item.size) + "MB";
        }
        // The time_format resource receives three arguments: the formatted duration, the size text
        // and the formatted date.
        textSize.setText(String.format(timeFormat, TimeFormatter.formatDuration(item.duration),
                sizeFormat,
                DateFormatter.formatDate(time)));

        if(item.path.equals(selectedPath)){
            button.setImageResource(R.drawable.ic_play);
        }else{
            button.setImageResource(R.drawable.ic_pause);
        }
        name.setText(item.name);
        if (selectedPaths.contains(item.path)) {
            mediaIndex.setBackgroundResource(R.drawable.bg_list_item_selected);
            // A path at index 0 shows 1, and a path at index 2 shows 3.
            mediaIndex.setText(String.valueOf(selectedPaths.indexOf(item.path)+1));
        } else {
            mediaIndex.setBackgroundResource(R.drawable.bg_list_item_unselected);
            // Clearing the text and background here matters because reused row views would
            // otherwise keep a previous item's badge.
            mediaIndex.setText("");
        }
    }

    public void setSelectedPath(String selectedPath) {
        this.selectedPath = selectedPath;
        notifyDataSetChanged();
    }

    public void setSelectedPaths(List<String> selectedPaths) {
        // Keeps the caller's list reference rather than a copy, so later edits to that list appear
        // only on the next rebind.
        this.selectedPaths = selectedPaths;
        notifyDataSetChanged();
    }
}
