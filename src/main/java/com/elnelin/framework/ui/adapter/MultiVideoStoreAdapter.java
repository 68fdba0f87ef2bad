/*
 * Binds stored recordings to rows with a rounded thumbnail, a name, a duration/size/date line, a
 * play or pause icon and a selection badge. The record's album field serves as the file path for
 * the thumbnail, the modified date, the play state and the selection lookup. playingPath and
 * selectedPaths are shared across rows, and both setters rebind every row; the adapter also
 * exposes the load-more module.
 */
package com.elnelin.framework.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.elnelin.R;
import com.elnelin.framework.utils.DensityUtils;
import com.elnelin.framework.utils.DateFormatter;
import com.elnelin.framework.utils.TimeFormatter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.draft.AudioRecord;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class MultiVideoStoreAdapter extends BaseQuickAdapter<AudioRecord, BaseViewHolder> implements LoadMoreModule {

    /**
     * Compared with each record's album to choose the pause icon; the empty default matches only
     * an empty album.
     */
    public String playingPath = "";
    //选择的
    public List<String> selectedPaths = new ArrayList<>();
    //默认圆角
    public int cornerRadius = DensityUtils.dp2px(6f);

    public MultiVideoStoreAdapter(int layoutResId) {
        super(layoutResId);
        // Taps on the play and select-sound buttons go to the child click listener.
        addChildClickViewIds(R.id.btn_store_play, R.id.btn_select_store_sound);
    }

    @Override
    public void convert(BaseViewHolder holder, AudioRecord record) {
        if (holder == null || record == null) {
            return;
        }
        TextView tv_store_filename = holder.getView(R.id.tv_store_filename);
        TextView tv_store_info = holder.getView(R.id.tv_store_info);
        // Bound to the btn_select_store_sound view, and this is the view that receives the play or
        // pause icon below.
        ImageView btn_stroe_play = holder.getView(R.id.btn_select_store_sound);
        ImageView iv_store_thumb = holder.getView(R.id.iv_store_thumb);
        TextView tv_selector_index = holder.getView(R.id.tv_selector_index);

        //文件名次
        tv_store_filename.setText(record.name);

        Glide.with(getContext())
                .load(new File(record.album))
                .transform(new MultiTransformation<>(Arrays.asList(new CenterCrop(), new RoundedCorners(cornerRadius))))
                .into(iv_store_thumb);

        File tempFile = new File(record.album);
        // Only the modified time is read from the file; the size text comes from the record, not
        // from the file length.
        long selectTime = tempFile.lastModified();
        String format = getContext().getResources().getString(R.string.time_file_built_in);
        // record.speed is taken as megabytes here, not bytes. For example, 0.05 shows "51.2KB" and
        // 2048 shows "2.0GB".
        float fileSize = record.speed;
        String sizeText;
        DecimalFormat df = new DecimalFormat("0.0");
        if (fileSize < 0.1F) {
            sizeText = df.format(fileSize * 1024F) + "KB";
        } else if (fileSize > 1024F) {
            sizeText = df.format(fileSize / 1024F) + "GB";
        } else {
            sizeText = df.format(fileSize) + "MB";
        }
        // bitrate is passed to formatShortTime and fills the first format slot, ahead of the size
        // and the modified date-time.
        tv_store_info.setText(String.format(format, TimeFormatter.formatShortTime(record.bitrate), sizeText, DateFormatter.formatDateTime(selectTime)));
        //播放图标
        if (record.album.equals(playingPath)) {
            btn_stroe_play.setImageResource(R.mipmap.ic_video_pause);
        } else {
            btn_stroe_play.setImageResource(R.mipmap.ic_video_play);
        }
        // The badge number is the album's first position in selectedPaths plus one, so the first
        // entry shows 1. Unselected rows get the normal background and empty text, which clears
        // badges left on recycled rows.
        if (selectedPaths.contains(record.album)) {
            tv_selector_index.setBackgroundResource(R.drawable.bg_index_selected);
            tv_selector_index.setText(String.valueOf(selectedPaths.indexOf(record.album) + 1));
        } else {
            tv_selector_index.setBackgroundResource(R.drawable.bg_index_normal);
            tv_selector_index.setText("");
        }
    }

    public void setPlayingPath(String curPlayer) {
        this.playingPath = curPlayer;
        notifyDataSetChanged();
    }

    public void setSelectedPaths(List<String> selectedPaths) {
        // Keeps the caller's list itself, not a copy, and rebinds all rows so the badge numbers
        // follow its order.
        this.selectedPaths = selectedPaths;
        notifyDataSetChanged();
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter adapter) {
        return LoadMoreModule.super.addLoadMoreModule(adapter);
    }
}
