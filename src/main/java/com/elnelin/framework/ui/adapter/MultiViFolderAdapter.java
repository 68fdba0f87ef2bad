/*
 * Binds file-system entries to rows for video picking. Folders get a large, centred folder icon
 * with a modified date. Files get a thumbnail that Glide loads, centre-crops and rounds, plus a
 * player border and the extension, size and timestamp. selectedPath drives the checked icon on the
 * select button, and selectedPaths numbers each file's badge by its 1-based order. Because rows
 * are recycled, convert sets each type-dependent property in both branches, and the setters call
 * notifyDataSetChanged to rebind every row.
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import d1.FileItem;

import com.elnelin.framework.utils.DateFormatter;
import com.elnelin.framework.utils.DensityUtils;
import d3.FileUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class MultiViFolderAdapter extends BaseQuickAdapter<FileItem, BaseViewHolder> {

    public String selectedPath = "";
    /**
     * Pixel radius handed to Glide's RoundedCorners for file thumbnails; it is computed once per
     * adapter instance.
     */
    public int cornerRadius = DensityUtils.dp2px(6.0f);
    /**
     * An item's badge number is its index here plus one. Must not be null.
     */
    public List<String> selectedPaths = new ArrayList<>();

    public MultiViFolderAdapter(int layoutResId) {
        super(layoutResId);

        // The row and its select button are registered as child-click targets.
        addChildClickViewIds(R.id.item_video_folder, R.id.btn_video_folder_select);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, FileItem item) {
        if(holder == null || item == null) {
            return;
        }

        ConstraintLayout itemView = holder.getView(R.id.item_video_folder);
        ImageView image = holder.getView(R.id.image_video_folder);
        TextView title = holder.getView(R.id.text_video_folder_title);
        TextView content = holder.getView(R.id.text_video_folder_content);
        ImageButton button = holder.getView(R.id.btn_video_folder_select);
        TextView index = holder.getView(R.id.text_video_folder_index);
        ImageView playerBorder = holder.getView(R.id.image_player_border);
        View guide = holder.getView(R.id.stub_video_folder);

        title.setText(item.getName());
        if (item.isDirectory) {
            button.setVisibility(View.GONE);
            playerBorder.setVisibility(View.GONE);
            // Cancels any thumbnail request still pending for this recycled view, so a late video
            // frame cannot replace the folder icon set next.
            Glide.with(getContext()).clear(image);
            image.setImageResource(R.mipmap.folder_gray_big);
            // CENTER shows the folder icon at its own size. The file branch switches back to
            // CENTER_CROP, so both branches must set the scale type.
            image.setScaleType(ImageView.ScaleType.CENTER);
            Long modifiedSecond = new File(item.path).lastModified();
            content.setText(getContext().getResources().getString(R.string.text_modified_time) + DateFormatter.formatDate(modifiedSecond));
        } else {
            button.setVisibility(View.VISIBLE);
            playerBorder.setVisibility(View.VISIBLE);
            // CenterCrop runs before RoundedCorners, so the corners are cut on the final cropped
            // bitmap.
            Glide.with(getContext()).load(new File(item.path))
                    .transform(new MultiTransformation<>(Arrays.asList(new CenterCrop(),
                            new RoundedCorners(cornerRadius))))
                    .into(image);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            File file = new File(item.path);
            Long modifiedSecond = file.lastModified();
            // Uses the same unit chain as the thresholds below: 1,610,612,736 bytes is 1536 MB,
            // which is over 1024 and prints 1.5GB.
            float fileSize = file.length()/1024f/1024f;
            String template = getContext().getResources().getString(R.string.format_media_file);
            DecimalFormat format = new DecimalFormat( "0.0" );
            String size;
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
            button.setImageResource(R.mipmap.checked_light_big);
        } else {
            button.setImageResource(R.mipmap.checked_grey_big);
        }

        // The badge is hidden for folders. Both states are set because views are recycled.
        if(!item.isDirectory) {
            index.setVisibility(View.VISIBLE);
        } else {
            index.setVisibility(View.GONE);
        }

        // Files anchor the text block to the index badge, folders to the icon
        if(!item.isDirectory) {
            // Cloning the current constraints keeps every other link and changes only the guide's
            // left edge.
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
            // For selectedPaths [x, y, z], the row for z shows 3.
            index.setText(String.valueOf(selectedPaths.indexOf(item.path) + 1));
        } else {
            index.setBackgroundResource(R.drawable.item_shape_indicator_un_select);
            index.setText("");
        }
    }

    public void setSelectedPath(String selectedPath) {
        this.selectedPath = selectedPath;
        // Rebinds every row, so the old and new checked rows both update.
        notifyDataSetChanged();
    }

    public void setSelectedPaths(List<String> selectedPaths) {
        // Keeps the caller's list object, so edits to it show after the next notify call.
        this.selectedPaths = selectedPaths;
        notifyDataSetChanged();
    }
}
