/*
 * Binds audio entries to list rows. Each row shows a name, a duration/size/date line, a button
 * whose icon marks the row matching selectedPath, and an optional check box. The check box is
 * visible only when the constructor flag is set. Its drawable comes from the item's position in
 * selectedItems: the first entry gets one drawable and the second gets another. Both setters
 * replace state and then redraw every row with notifyDataSetChanged.
 */
package com.elnelin.framework.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elnelin.framework.utils.DateFormatter;
import com.elnelin.framework.utils.TimeFormatter;
import com.elnelin.framework.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import entity.AudioItem;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class MusicListAdapter extends BaseQuickAdapter<AudioItem, BaseViewHolder> {
    public String selectedPath;
    public List<AudioItem> selectedItems;
    public boolean showCheckbox;

    public MusicListAdapter(int layoutResId,boolean showCheckbox) {
        super(layoutResId);
        selectedPath = "";
        // The initial capacity of 2 lines up with convert, which distinguishes only positions 0
        // and 1.
        selectedItems = new ArrayList<AudioItem>(2);
        this.showCheckbox = showCheckbox;
        // Clicks on the button, the row root and the check box, plus long clicks on the row root,
        // are forwarded to the adapter's listeners.
        addChildClickViewIds(R.id.btn_select,R.id.item_root,R.id.queue_select);
        addChildLongClickViewIds(R.id.item_root);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AudioItem item) {
        if(null == item){
            return;
        }
        TextView name = (TextView) helper.getView(R.id.media_name);
        TextView textSize = (TextView) helper.getView(R.id.media_size);
        ImageButton button = (ImageButton) helper.getView(R.id.btn_select);
        CheckBox checkBox = (CheckBox) helper.getView(R.id.queue_select);
        name.setText(item.name);


        // lastModified yields 0 for a missing file, and that 0 is what gets formatted as the date.
        long time = new File(item.path).lastModified();
        String timeFormat = getContext().getResources().getString(R.string.time_format);
        String sizeFormat;
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        // Size is read as megabytes. For example, 0.05 gives 51.2KB, 1536 gives 1.5GB and 3.25
        // gives 3.2MB.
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
        if(item.path.equals(selectedPath)){
            button.setImageResource(R.drawable.ic_light);
        }else{
            button.setImageResource(R.drawable.ic_light_off);
        }
        // Uses GONE rather than INVISIBLE, so a hidden check box takes no layout space.
        if(showCheckbox){
            checkBox.setVisibility(View.VISIBLE);
        }else{
            checkBox.setVisibility(View.GONE);
        }
        // Membership goes through List.contains and indexOf, so matching follows AudioItem.equals.
        // A third or later entry falls through to the unchecked branch.
        if(selectedItems.contains(item) && selectedItems.indexOf(item)==0){
            checkBox.setButtonDrawable(R.drawable.ic_origin_music_selector);
            checkBox.setChecked(true);
        }else if(selectedItems.contains(item) && selectedItems.indexOf(item)==1){
            checkBox.setButtonDrawable(R.drawable.ic_background_music_selector);
            checkBox.setChecked(true);
        }else{
            // Rows are reused, so explicitly unchecking here clears a checked state left over from
            // a previously bound item.
            checkBox.setChecked(false);
        }
    }

    public void setSelectedItems(List<AudioItem> selectedItems) {
        // Stores the caller's list itself rather than a copy, then redraws every row.
        this.selectedItems = selectedItems;
        notifyDataSetChanged();
    }

    public void setSelectedPath(String selectedPath) {
        this.selectedPath = selectedPath;
        notifyDataSetChanged();
    }
}
