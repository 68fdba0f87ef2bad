/*
 * Binds audio files and folders to rows and keeps the playback and multi-select state in the
 * adapter. A file row shows its type, size and modified date-time; a folder row, marked by the
 * selected flag, shows a folder icon and its modified date. The index badge and the v_seat
 * re-anchoring apply only when multiSelect was set at construction. Badge numbers come from
 * indexOfSelected, which looks up the row's path in audioItems, so setAudioItems decides the order
 * and setPlayingPath the pause icon; both setters rebind every row.
 */
package com.elnelin.framework.ui.adapter;

import android.text.TextUtils;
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
import java.util.Locale;
import java.util.Objects;

import app.draft.AudioFile;
import app.draft.MediaItem;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 音乐内置列表
 */
public final class MusicFolderAdapter extends BaseQuickAdapter<AudioFile, BaseViewHolder> {

    public String playingPath;
    /**
     * Fixed at construction; when false, badges stay hidden and the row's constraints are left as
     * the layout defines them.
     */
    public final boolean multiSelect;
    /**
     * Starts as an empty list; each entry's mimeType is matched against row paths to number the
     * selected rows.
     */
    public List<? extends MediaItem> audioItems;
    public MusicFolderAdapter(int layoutResId, boolean multiSelect) {
        super(layoutResId);
        this.multiSelect = multiSelect;
        this.playingPath = "";
        this.audioItems = new ArrayList(2);
        addChildClickViewIds(R.id.rl_item_music_parent, R.id.btn_music_play);
        // The row takes long clicks as well as taps, and the play button takes taps.
        addChildLongClickViewIds(R.id.rl_item_music_parent);
    }

    @Override
    public void convert(BaseViewHolder helper, AudioFile item) {
        ConstraintLayout rl_item_music_parent = helper.getView(R.id.rl_item_music_parent);
        ImageView iv_music_content = helper.getView(R.id.iv_music_content);
        TextView tv_title = helper.getView(R.id.tv_music_name);
        TextView tv_createTime = helper.getView(R.id.tv_music_create_time);
        ImageButton btn_play = helper.getView(R.id.btn_music_play);
        TextView tv_position_index = helper.getView(R.id.tv_position_index);
        View targetView = helper.getView(R.id.v_seat_left);
        tv_title.setText(item.getFileName());
        // Folder rows hide the play button and show only the date; the else branch makes the
        // button visible again, because a recycled row may have been bound as a folder.
        if (item.selected) {
            btn_play.setVisibility(View.GONE);
            iv_music_content.setImageResource(R.mipmap.ic_music_folder);
            File tempFile = new File(item.path);
            long selectTime = tempFile.lastModified();
            String selectTimeText = getContext().getResources().getString(R.string.modify_time) + DateFormatter.formatDate(selectTime);
            tv_createTime.setText(selectTimeText);
        } else {
            btn_play.setVisibility(View.VISIBLE);
            iv_music_content.setImageResource(R.mipmap.ic_music_file);

            File tempFile = new File(item.path);
            long selectTime = tempFile.lastModified();
            float fileSize = tempFile.length() / 1024f / 1024f;
            String format = getContext().getResources().getString(R.string.time_file_built_in);
            String fileUnit;
            String fileExtension;
            DecimalFormat df = new DecimalFormat("0.0");
            // Under 0.1MB shows KB and over 1024MB shows GB; for example, 0.05MB shows 51.2KB and
            // 2048MB shows 2.0GB.
            if (fileSize < 0.1F) {
                fileUnit = df.format(fileSize * 1024) + "KB";
            } else if (fileSize > 1024F) {
                fileUnit = df.format(fileSize / 1024) + "GB";
            } else {
                fileUnit = df.format(fileSize) + "MB";
            }
            fileExtension = FileUtils.getFileSuffix(item.path);
            // Upper-cased in the device locale before it fills the first format slot.
            String upperCase = fileExtension.toUpperCase(Locale.getDefault());
            String timeText = DateFormatter.formatDateTime(selectTime);
            String format2 = String.format(format, new Object[]{upperCase, fileUnit, timeText});
            tv_createTime.setText(format2);
        }
        // Objects.equals also copes with a null playingPath, which then matches only a null path.
        if (Objects.equals(item.path, playingPath)) {
            btn_play.setImageResource(R.mipmap.ic_audio_pause);
        } else {
            btn_play.setImageResource(R.mipmap.ic_audio_play);
        }
        //自动排序提示
        if (multiSelect && !item.selected) {
            tv_position_index.setVisibility(View.VISIBLE);
        } else {
            tv_position_index.setVisibility(View.GONE);
        }
        // When multiSelect is false, neither branch runs, so v_seat keeps the anchor the layout
        // gives it.
        if (multiSelect && !item.selected) {
            //设置自定义位置
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(rl_item_music_parent);
            constraintSet.connect(targetView.getId(), ConstraintSet.LEFT, tv_position_index.getId(), ConstraintSet.RIGHT);
            constraintSet.applyTo(rl_item_music_parent);
        } else if (multiSelect && item.selected) {
            //设置自定义位置
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(rl_item_music_parent);
            constraintSet.connect(targetView.getId(), ConstraintSet.LEFT, iv_music_content.getId(), ConstraintSet.RIGHT);
            constraintSet.applyTo(rl_item_music_parent);
        }
        // Computed for every row, including folder rows and rows whose badge is hidden; unmatched
        // rows get empty text and the normal background, which clears recycled badges.
        int selectedIndex = indexOfSelected(item);
        if (selectedIndex != -1) {
            tv_position_index.setBackgroundResource(R.drawable.bg_index_selected);
            tv_position_index.setText(String.valueOf(selectedIndex + 1));
        } else {
            tv_position_index.setBackgroundResource(R.drawable.bg_index_normal);
            tv_position_index.setText("");
        }
    }

    /**
     * 查找条目在已选列表中的位置
     * @param item 要查找的条目
     * @return 位置,未找到时为 -1
     */
    public final int indexOfSelected(AudioFile item) {
        int index = -1;
        // TextUtils.isEmpty treats both null and empty as empty, so either path returns -1 without
        // scanning.
        if (TextUtils.isEmpty(item.path)) {
            return -1;
        }

        int cout = 0;
        for (MediaItem mediaItem : audioItems) {
            // The comparison ignores case, and the first match wins; for example, mimeTypes
            // [/x.mp3, /Y.mp3] and a row path /y.mp3 give 1, shown as badge 2.
            if (item.path.equalsIgnoreCase(mediaItem.mimeType)) {
                index = cout;
                break;
            }
            cout++;
        }
        return index;
    }

    public final void setAudioItems(List<? extends MediaItem> value) {
        // The given list is kept itself, not a copy, and every row is rebound so the badges are
        // renumbered.
        audioItems = value;
        notifyDataSetChanged();
    }

    public final void setPlayingPath(String curPlayer) {
        playingPath = curPlayer;
        notifyDataSetChanged();
    }

}
