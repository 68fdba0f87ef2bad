/*
 * Binds music entries to list rows with title, extension, size and last-modified time, and
 * reflects two pieces of selection state. selectedPath picks the row whose select button shows the
 * checked icon. selectedPaths is an ordered multi-selection numbered 1-based in each row's index
 * badge. The setters replace the state and rebind every row through convert.
 */
package com.elnelin.framework.ui.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elnelin.framework.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import d1.MusicItem;

import d3.FileNameUtils;
import com.elnelin.framework.utils.DateFormatter;
import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class MultiAuMusicAdapter extends BaseQuickAdapter<MusicItem, BaseViewHolder> {

    public String selectedPath = "";

    public List<String> selectedPaths = new ArrayList<>();

    public MultiAuMusicAdapter(int layoutResId) {
        super(layoutResId);

        // Taps on the select button and on the whole row are delivered as child clicks.
        addChildClickViewIds(R.id.btn_music_select, R.id.item_music);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, MusicItem item) {
        // Returning early leaves a recycled row showing whatever it last bound.
        if(holder == null || item == null) {
            return;
        }

        TextView title = holder.getView(R.id.text_music_title);
        TextView content = holder.getView(R.id.text_music_content);
        ImageButton button = holder.getView(R.id.btn_music_select);
        TextView index = holder.getView(R.id.text_music_index);

        title.setText(item.title);

        // Read from the file on each bind, in milliseconds since the epoch; 0 if the file is gone.
        Long modifiedSecond = new File(item.path).lastModified();
        String template = getContext().getResources().getString(R.string.format_media_file);
        DecimalFormat format = new DecimalFormat( "0.0" );
        String size;
        // Unlike the folder adapters, which compute the size from the file length, this code
        // treats item.size as megabytes already. So 0.05 prints 51.2KB and 2048 prints 2.0GB.
        if(item.size < 0.1f) {
            size = format.format(item.size * 1024) + "KB";
        } else if(item.size > 1024) {
            size = format.format(item.size / 1024) + "GB";
        } else {
            size = format.format(item.size) + "MB";
        }
        content.setText(String.format(template,
                FileNameUtils.getExtension(item.fileName), size,
                DateFormatter.formatDateTime(modifiedSecond))
        );

        if (item.path.equals(selectedPath)) {
            button.setImageResource(R.mipmap.checked_light_common);
        } else {
            button.setImageResource(R.mipmap.checked_grey_common);
        }

        // The badge shows the item's 1-based position in selectedPaths, or is blanked with the
        // unselected background.
        if(selectedPaths.contains(item.path)) {
            index.setBackgroundResource(R.drawable.item_shape_indicator);
            index.setText(String.valueOf(selectedPaths.indexOf(item.path) + 1));
        } else {
            index.setBackgroundResource(R.drawable.item_shape_indicator_un_select);
            index.setText("");
        }
    }

    public void setSelectedPath(String selectedPath) {
        this.selectedPath = selectedPath;
        notifyDataSetChanged();
    }

    public void setSelectedPaths(List<String> selectedPaths) {
        // Stores the given list itself, which must not be null when rows bind.
        this.selectedPaths = selectedPaths;
        notifyDataSetChanged();
    }
}
