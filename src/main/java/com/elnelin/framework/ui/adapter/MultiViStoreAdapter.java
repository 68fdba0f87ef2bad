/*
 * Binds video entries to rows with a rounded, centre-cropped thumbnail that Glide loads from the
 * file, plus title, extension, size and last-modified time. selectedPath marks the single row
 * whose select button shows the checked icon. selectedPaths is an ordered multi-selection numbered
 * 1-based in each row's badge. The setters replace the state and rebind every row through convert.
 */
package com.elnelin.framework.ui.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elnelin.framework.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import d1.VideoItem;

import d3.FileNameUtils;
import com.elnelin.framework.utils.DateFormatter;
import com.elnelin.framework.utils.DensityUtils;
import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class MultiViStoreAdapter extends BaseQuickAdapter<VideoItem, BaseViewHolder> {

    public String selectedPath = "";
    public List<String> selectedPaths = new ArrayList<>();
    public int cornerRadius = DensityUtils.dp2px(6.0f);

    public MultiViStoreAdapter(int layoutResId) {
        super(layoutResId);

        // The album button and the select button are delivered as child clicks.
        addChildClickViewIds(R.id.btn_album, R.id.btn_store_select);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, VideoItem item) {
        if(holder == null || item == null) {
            return;
        }

        TextView title = holder.getView(R.id.text_store_title);
        TextView content = holder.getView(R.id.text_store_content);
        ImageButton button = holder.getView(R.id.btn_store_select);
        ImageView thumbnail = holder.getView(R.id.image_thumbnail);
        TextView index = holder.getView(R.id.text_store_index);

        // Loaded on every bind. Glide ties the request to the thumbnail view, so an earlier
        // request on a recycled row is replaced by this one.
        Glide.with(getContext()).load(new File(item.path))
                .transform(new MultiTransformation<>(Arrays.asList(new CenterCrop(),
                        new RoundedCorners(cornerRadius))))
                .into(thumbnail);

        // Milliseconds since the epoch, read from the file itself; 0 if the file is missing.
        Long modifiedSecond = new File(item.path).lastModified();
        String template = getContext().getResources().getString(R.string.format_media_file);
        DecimalFormat format = new DecimalFormat( "0.0" );
        String size;
        // item.size is treated as megabytes, so 0.08 prints 81.9KB and 300 prints 300.0MB.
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
            button.setImageResource(R.mipmap.checked_light_big);
        } else {
            button.setImageResource(R.mipmap.checked_grey_big);
        }

        title.setText(item.title);

        // The badge number is the 1-based index in selectedPaths. Unselected rows get an empty
        // badge with the other background.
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
        // Holds the given list rather than a copy, and it must not be null when rows bind.
        this.selectedPaths = selectedPaths;
        notifyDataSetChanged();
    }
}
