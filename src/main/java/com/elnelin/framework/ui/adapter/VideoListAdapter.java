/*
 * Binds video entries to list rows. Each row shows a rounded thumbnail, a name, a
 * duration/size/date line and a button whose icon shows whether the row's path equals
 * selectedPath. setSelectedPath replaces that path and redraws every row through
 * notifyDataSetChanged, which moves the play icon to the new row.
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
import java.util.Arrays;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class VideoListAdapter extends BaseQuickAdapter<VideoItem, BaseViewHolder> {
    public String selectedPath;
    public int cornerRadius;

    public VideoListAdapter(int layoutResId) {

        super(layoutResId);
        // Starts empty, so no row gets the play icon until a path is set.
        selectedPath = "";
        // The select button and the row root report clicks to the adapter's child-click listener.
        addChildClickViewIds(R.id.video_btn_select,R.id.video_item_root);
        // Only the row root reports long clicks.
        addChildLongClickViewIds(R.id.video_item_root);
        // The 8dp radius is converted to pixels once here and reused by every thumbnail load.
        cornerRadius = DensityUtils.dp2px(8f);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, VideoItem item) {
        if(null == helper || null == item){
            return;
        }
        TextView name = (TextView) helper.getView(R.id.tv_media_name);
        TextView textSize = (TextView) helper.getView(R.id.tv_media_time);
        ImageButton button = (ImageButton) helper.getView(R.id.video_btn_select);
        ImageView cover = (ImageView) helper.getView(R.id.media_pic);
        // Glide loads the file at item.path, center-crops it and then rounds the corners of the
        // cropped result.
        Glide.with(getContext())
                .load(new File(item.path))
                .transform(new MultiTransformation<Bitmap>(Arrays.asList(new CenterCrop(), new RoundedCorners(cornerRadius))))
                .into(cover);
        Long time = new File(item.path).lastModified();
        String timeFormat = getContext().getResources().getString(R.string.time_format);
        String sizeFormat;
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        // Size is treated as megabytes. Because the upper test is strictly greater, exactly 1024
        // stays 1024.0MB, while 2048 becomes 2.0GB and 0.05 becomes 51.2KB.
        if(item.size < 0.1f){
            sizeFormat = decimalFormat.format(item.size * 1024f) + "KB";
        }else if(item.size > 1024f){
            sizeFormat = decimalFormat.format(item.size / 1024f) + "GB";
        }else{
            sizeFormat = decimalFormat.format(item.size) + "MB";
        }
        textSize.setText(String.format(timeFormat,
                TimeFormatter.formatDuration(item.duration),
                sizeFormat,
                DateFormatter.formatDate(time)));
        // Each bind sets one of the two icons, so a reused view never keeps the previous row's
        // icon.
        if(item.path.equals(selectedPath)){
            button.setImageResource(R.drawable.ic_play);
        }else{
            button.setImageResource(R.drawable.ic_pause);
        }
        name.setText(item.name);
    }

    public void setSelectedPath(String selectedPath) {
        this.selectedPath = selectedPath;
        notifyDataSetChanged();
    }
}
