/*
 * Binds file entries to rows that show either a folder, when the entry's selected flag is set, or
 * a video with a rounded thumbnail, its size and its timestamp. Two pieces of shared state drive
 * every row: playingPath picks the pause icon, and selectedPaths gives the order number in the
 * index badge. Video rows anchor the v_seat view next to the badge, and folder rows anchor it to
 * the thumbnail. Both setters replace their state and rebind all rows, so the icons and badge
 * numbers follow the caller's latest values.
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
import com.elnelin.framework.utils.DensityUtils;
import com.elnelin.framework.utils.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.draft.AudioFile;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class MultiVideoFolderAdapter extends BaseQuickAdapter<AudioFile, BaseViewHolder> {

    public String playingPath = "";
    /**
     * Converted from 6dp once when the adapter is built; it is applied after the center crop, so
     * thumbnails are cropped first and then rounded.
     */
    public int cornerRadius = DensityUtils.dp2px(6f);
    /**
     * Order matters: a row's badge number is its path's position in this list plus one.
     */
    public List<String> selectedPaths = new ArrayList<>();

    public MultiVideoFolderAdapter(int layoutResId) {
        super(layoutResId);
        // Taps on the whole row and on the play button both go to the child click listener.
        addChildClickViewIds(R.id.rl_folder_item_parent, R.id.btn_folder_play);
    }

    @Override
    public void convert(BaseViewHolder holder, AudioFile item) {
        if (holder == null || item == null) {
            return;
        }
        ConstraintLayout rl_video_content = holder.getView(R.id.rl_folder_item_parent);
        ImageView ivVideoThumb = holder.getView(R.id.iv_thumb);
        TextView tvVideoName = holder.getView(R.id.tv_video_name);
        TextView tvVideoInfo = holder.getView(R.id.tv_video_info);
        ImageButton btnPlay = holder.getView(R.id.btn_folder_play);
        TextView tv_position_index = holder.getView(R.id.tv_video_position_index);
        ImageView tv_position_desc = holder.getView(R.id.tv_position_desc);
        View targetView = holder.getView(R.id.v_seat);

        tvVideoName.setText(item.getFileName());
        // Folder rows show a fixed icon at its natural size and only the modified date; file rows
        // load a thumbnail and show type, size and date-time. Each branch sets visibility and
        // scale type itself, because a recycled row may have been bound as the other kind.
        if (item.selected) {
            btnPlay.setVisibility(View.GONE);
            tv_position_desc.setVisibility(View.GONE);
            ivVideoThumb.setImageResource(R.mipmap.ic_video_folder);
            ivVideoThumb.setScaleType(ImageView.ScaleType.CENTER);
            File tempFile = new File(item.path);
            // File.lastModified returns 0 for a missing file, and that 0 is then passed to the
            // date formatter.
            long selectTime = tempFile.lastModified();
            String selectTimeText = getContext().getResources().getString(R.string.modify_time) + DateFormatter.formatDate(selectTime);
            tvVideoInfo.setText(selectTimeText);
        }
        else {
            btnPlay.setVisibility(View.VISIBLE);
            tv_position_desc.setVisibility(View.VISIBLE);

            Glide.with(getContext())
                    .load(new File(item.path))
                    .transform(new MultiTransformation<>(Arrays.asList(new CenterCrop(), new RoundedCorners(cornerRadius))))
                    .into(ivVideoThumb);
            ivVideoThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);

            File tempFile = new File(item.path);
            long selectTime = tempFile.lastModified();
            String format = getContext().getResources().getString(R.string.time_file_built_in);
            // Bytes to megabytes; length is 0 for a missing file, which then shows 0.0KB.
            float fileSize = tempFile.length() / 1024F / 1024F;
            String sizeText;
            DecimalFormat df = new DecimalFormat("0.0");
            // Unit choice, for example: 52,429 bytes is about 0.05MB, below 0.1, so it shows
            // 51.2KB; 3,221,225,472 bytes is 3072MB, above 1024, so it shows 3.0GB; exactly 1024MB
            // stays 1024.0MB.
            if (fileSize < 0.1F) {
                sizeText = df.format(fileSize * 1024F) + "KB";
            } else if (fileSize > 1024F) {
                sizeText = df.format(fileSize / 1024F) + "GB";
            } else {
                sizeText = df.format(fileSize) + "MB";
            }
            // The format string takes the upper-cased file suffix, the size text and the modified
            // date-time, in that order.
            tvVideoInfo.setText(String.format(format, FileUtils.getFileSuffix(item.path).toUpperCase(), sizeText, DateFormatter.formatDateTime(selectTime)));
        }

        if (item.path.equals(playingPath)) {
            btnPlay.setImageResource(R.mipmap.ic_video_pause);
        } else {
            btnPlay.setImageResource(R.mipmap.ic_video_play);
        }

        //自动排序提示
        if (!item.selected) {
            tv_position_index.setVisibility(View.VISIBLE);
        } else {
            tv_position_index.setVisibility(View.GONE);
        }
        // Both branches reconnect v_seat's left edge: to the badge for files and to the thumbnail
        // for folders. The set is cloned from the current layout on each bind, because a recycled
        // row may still hold the other anchor.
        if (!item.selected) {
            //设置自定义位置
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(rl_video_content);
            constraintSet.connect(targetView.getId(), ConstraintSet.LEFT, tv_position_index.getId(), ConstraintSet.RIGHT);
            constraintSet.applyTo(rl_video_content);
        } else if (item.selected) {
            //设置自定义位置
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(rl_video_content);
            constraintSet.connect(targetView.getId(), ConstraintSet.LEFT, ivVideoThumb.getId(), ConstraintSet.RIGHT);
            constraintSet.applyTo(rl_video_content);
        }

        // indexOf returns the first match, so a path listed twice shows its first position; for
        // example, selectedPaths [b, a] gives path a the badge 2.
        if (selectedPaths.contains(item.path)) {
            tv_position_index.setBackgroundResource(R.drawable.bg_index_selected);
            tv_position_index.setText(String.valueOf(selectedPaths.indexOf(item.path) + 1));
        } else {
            tv_position_index.setBackgroundResource(R.drawable.bg_index_normal);
            tv_position_index.setText("");
        }
    }

    public void setPlayingPath(String curPlayer) {
        this.playingPath = curPlayer;
        notifyDataSetChanged();
    }

    public void setSelectedPaths(List<String> selectedPaths) {
        // The caller's list is kept itself, not a copy, so later changes the caller makes to it
        // show up at the next rebind.
        this.selectedPaths = selectedPaths;
        notifyDataSetChanged();
    }
}
