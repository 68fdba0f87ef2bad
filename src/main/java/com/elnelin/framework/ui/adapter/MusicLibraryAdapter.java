/*
 * Binds library entries to rows that show either a folder, when the selected flag is set and
 * titled by its remark, or an audio file with its type, size and modified date-time. As in the
 * folder list, playingPath selects the pause icon, and audioItems supplies badge numbers through a
 * case-insensitive path match; both setters rebind every row. selectMode is fixed at construction
 * and only decides whether file rows show the badge; no constraints are changed here.
 */
package com.elnelin.framework.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnelin.R;
import com.elnelin.framework.utils.DensityUtils;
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
 * 音乐库
 */
public final class MusicLibraryAdapter extends BaseQuickAdapter<AudioFile, BaseViewHolder> {

    public String playingPath;
    /**
     * When false, the index badge stays hidden on every row.
     */
    public final boolean selectMode;
    public List<? extends MediaItem> audioItems;

    public MusicLibraryAdapter(int layoutResId, boolean selectMode) {
        super(layoutResId);
        this.selectMode = selectMode;
        this.playingPath = "";
        this.audioItems = new ArrayList(2);
        addChildClickViewIds(R.id.btn_tap_library, R.id.btn_library_play);
        // Taps on the row and the play button go to the child click listener, and the row also
        // takes long clicks.
        addChildLongClickViewIds(R.id.btn_tap_library);
    }

    /**
     * Returns the position of the first audioItems entry whose mimeType equals the row path,
     * ignoring case, or -1 for a null or empty path or no match; for example, mimeTypes [/a.mp3,
     * /B.mp3] and path /b.mp3 give 1.
     */
    private int indexOfSelected(AudioFile item) {
        int index = -1;
        if (TextUtils.isEmpty(item.path)) {
            return -1;
        }

        int cout = 0;
        for (MediaItem mediaItem : audioItems) {
            if (item.path.equalsIgnoreCase(mediaItem.mimeType)) {
                index = cout;
                break;
            }
            cout++;
        }
        return index;
    }

    @Override
    public void convert(BaseViewHolder helper, AudioFile item) {
        ImageView iv_library_active = helper.getView(R.id.iv_music_content);
        TextView tv_library_name = helper.getView(R.id.tv_music_name);
        TextView tv_library_date_size = helper.getView(R.id.tv_library_date_size);
        ImageButton btn_library_play = helper.getView(R.id.btn_library_play);
        TextView tv_library_index = helper.getView(R.id.tv_library_index);
        // Each branch sets the name, icon, play button, info line visibility and padding itself,
        // because a recycled row may have been bound as the other kind.
        if (item.selected) {
            //选择的特殊处理
            tv_library_name.setText(item.remark);
            btn_library_play.setVisibility(View.GONE);
            iv_library_active.setImageResource(R.mipmap.ic_music_folder);
            tv_library_date_size.setVisibility(View.GONE);
            // Folder rows drop the top padding because the info line is hidden.
            tv_library_name.setPadding(DensityUtils.dp2px(10f), 0, DensityUtils.dp2px(10f), 0);
        } else {
            //没有选择过,等待选择
            tv_library_name.setText(item.getFileName());
            btn_library_play.setVisibility(View.VISIBLE);
            iv_library_active.setImageResource(R.mipmap.ic_music_file);

            File tempFile = new File(item.path);
            long selectTime = tempFile.lastModified();
            float fileSize = tempFile.length() / 1024f / 1024f;
            String format = getContext().getResources().getString(R.string.time_file_built_in);
            String fileUnit;
            String fileExtension;
            DecimalFormat df = new DecimalFormat("0.0");
            // For example, a 0.05MB file shows 51.2KB and a 1536MB file shows 1.5GB; anything from
            // 0.1 to 1024MB shows in MB.
            if (fileSize < 0.1F) {
                fileUnit = df.format(fileSize * 1024) + "KB";
            } else if (fileSize > 1024F) {
                fileUnit = df.format(fileSize / 1024) + "GB";
            } else {
                fileUnit = df.format(fileSize) + "MB";
            }
            fileExtension = FileUtils.getFileSuffix(item.path);
            String upperCase = fileExtension.toUpperCase(Locale.getDefault());
            String timeText = com.elnelin.framework.utils.DateFormatter.formatDateTime(selectTime);
            String format2 = String.format(format, new Object[]{upperCase, fileUnit, timeText});
            tv_library_date_size.setText(format2);
            //重置内容
            tv_library_date_size.setVisibility(View.VISIBLE);
            // Restores the 10dp top padding that a folder binding may have removed.
            tv_library_name.setPadding(DensityUtils.dp2px(10f), DensityUtils.dp2px(10f), DensityUtils.dp2px(10f), 0);
        }

        if (Objects.equals(item.path, playingPath)) {
            btn_library_play.setImageResource(R.mipmap.ic_audio_pause);
        } else {
            btn_library_play.setImageResource(R.mipmap.ic_audio_play);
        }

        // Folder rows never show the badge, whatever selectMode is.
        if (selectMode && !item.selected) {
            tv_library_index.setVisibility(View.VISIBLE);
        } else {
            tv_library_index.setVisibility(View.GONE);
        }

        // Unmatched rows get the normal background and empty text, so a recycled row does not keep
        // another row's number.
        int selectedIndex = indexOfSelected(item);
        if (selectedIndex != -1) {
            tv_library_index.setBackgroundResource(R.drawable.bg_index_selected);
            tv_library_index.setText(String.valueOf(selectedIndex + 1));
        } else {
            tv_library_index.setBackgroundResource(R.drawable.bg_index_normal);
            tv_library_index.setText("");
        }
    }

    public final void setAudioItems(List<? extends MediaItem> value) {
        audioItems = value;
        notifyDataSetChanged();
    }

    public final void setPlayingPath(String curPlayer) {
        playingPath = curPlayer;
        notifyDataSetChanged();
    }

}
