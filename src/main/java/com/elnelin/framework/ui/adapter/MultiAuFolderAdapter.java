/*
 * Binds file-system entries to list rows: folders show a folder icon and modified date, and files
 * show an audio icon, upper-cased extension, readable size and timestamp. Two public fields hold
 * the selection state. selectedPath marks the single row whose select button shows the checked
 * icon. selectedPaths is an ordered multi-selection whose 1-based position appears in each file's
 * index badge. The setters replace that state and call notifyDataSetChanged, so every visible row
 * is rebound through convert.
 */
package com.elnelin.framework.ui.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.elnelin.framework.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import d1.FileItem;

import com.elnelin.framework.utils.DateFormatter;
import d3.FileUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class MultiAuFolderAdapter extends BaseQuickAdapter<FileItem, BaseViewHolder> {

    /**
     * Compared with equals against each item's path, so a null value just leaves every button
     * unchecked.
     */
    public String selectedPath = "";

    /**
     * Order matters, because an item's badge number is its position here plus one. Must not be
     * null, since convert calls contains on it.
     */
    public List<String> selectedPaths = new ArrayList<>();

    public MultiAuFolderAdapter(int layoutResId) {
        super(layoutResId);

        // Registers the row and its select button as child-click targets, so taps on either reach
        // the adapter's item-child-click listener.
        addChildClickViewIds(R.id.item_view, R.id.btn_select);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, FileItem item) {
        if (item != null) {
            ConstraintLayout itemView = holder.getView(R.id.item_view);
            ImageView image = holder.getView(R.id.image_view);
            TextView title = holder.getView(R.id.text_title);
            TextView content = holder.getView(R.id.text_content);
            ImageButton button = holder.getView(R.id.btn_select);
            TextView index = holder.getView(R.id.text_index);
            View guide = holder.getView(R.id.stub);

            title.setText(item.getName());
            if (item.isDirectory) {
                button.setVisibility(View.GONE);
                image.setImageResource(R.mipmap.folder_gray_common);
                // File.lastModified gives milliseconds since the epoch, or 0 when the path no
                // longer exists.
                long modifiedSecond = new File(item.path).lastModified();
                content.setText(getContext().getResources().getString(R.string.text_modified_time) + DateFormatter.formatDate(modifiedSecond));
            } else {
                button.setVisibility(View.VISIBLE);
                image.setImageResource(R.mipmap.audio_gray_common);
                File file = new File(item.path);
                long modifiedSecond = file.lastModified();
                // Converts bytes to megabytes: 52,428,800 bytes gives 50.0.
                float fileSize = file.length()/1024f/1024f;
                String template = getContext().getResources().getString(R.string.format_media_file);
                DecimalFormat format = new DecimalFormat( "0.0" );
                String size;
                // Below 0.1 MB the size is shown in KB, and above 1024 MB in GB. For example,
                // 51,200 bytes is about 0.049 MB, and 0.049 × 1024 prints 50.0KB.
                if(fileSize < 0.1f) {
                    size = format.format(fileSize * 1024) + "KB";
                } else if(fileSize > 1024) {
                    size = format.format(fileSize / 1024) + "GB";
                } else {
                    size = format.format(fileSize) + "MB";
                }
                content.setText(String.format(template,
                        FileUtils.getExtension(item.path).toUpperCase(), size,
                        DateFormatter.formatDateTime(modifiedSecond))
                );
            }

            if (item.path.equals(selectedPath)) {
                button.setImageResource(R.mipmap.checked_light_common);
            } else {
                button.setImageResource(R.mipmap.checked_grey_common);
            }

            // Rows are recycled, so the badge visibility is set in both cases rather than only
            // hidden for folders.
            if(!item.isDirectory) {
                index.setVisibility(View.VISIBLE);
            } else {
                index.setVisibility(View.GONE);
            }

            // Files anchor the text block to the index badge, folders to the icon
            if(!item.isDirectory) {
                // Cloning the row's current constraints first means applyTo changes only the
                // guide's left link and keeps the rest of the layout.
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(itemView);
                constraintSet.connect(guide.getId(), ConstraintSet.LEFT, index.getId(), ConstraintSet.RIGHT);
                constraintSet.applyTo(itemView);
            } else if(item.isDirectory) {
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(itemView);
                constraintSet.connect(guide.getId(), ConstraintSet.LEFT, image.getId(), ConstraintSet.RIGHT);
                constraintSet.applyTo(itemView);
            }

            if(selectedPaths.contains(item.path)) {
                index.setBackgroundResource(R.drawable.item_shape_indicator);
                // With selectedPaths [a, b], the row for b shows 2.
                index.setText(String.valueOf(selectedPaths.indexOf(item.path) + 1));
            } else {
                index.setBackgroundResource(R.drawable.item_shape_indicator_un_select);
                index.setText("");
            }
        }
    }

    public void setSelectedPath(String selectedPath) {
        this.selectedPath = selectedPath;
        // Rebinds every row, so both the old and the new selected rows update.
        notifyDataSetChanged();
    }

    public void setSelectedPaths(List<String> selectedPaths) {
        // Keeps the caller's list object, so later changes to it show only after another notify
        // call.
        this.selectedPaths = selectedPaths;
        notifyDataSetChanged();
    }
}
