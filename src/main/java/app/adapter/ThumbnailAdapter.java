/*
 * Shows bitmaps in a RecyclerView in the order they were added, one ImageView per bitmap.
 * addThumbnail appends and announces only the new position, so rows already shown are not rebound,
 * and binding sizes each cell to its bitmap before showing it.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The video trimmer's strip of frames: each decoded frame (already sized to its slot by
 * VideoThumbnailUtils) is appended as it arrives.
 */
public class ThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<Bitmap> thumbnails = new ArrayList<>();

    public ThumbnailAdapter(Context context) {
        this.context = context;
    }

    public void addThumbnail(Bitmap bitmap) {
        thumbnails.add(bitmap);
        // The new item sits at the last index, so the third bitmap added is announced at position
        // 2.
        notifyItemInserted(thumbnails.size() - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new RecyclerView.ViewHolder(imageView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Bitmap bitmap = thumbnails.get(position);
        // A 120 by 80 bitmap gets a 120 by 80 pixel cell, which replaces any size the recycled
        // holder had for an earlier bitmap.
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
        ((ImageView) holder.itemView).setImageBitmap(bitmap);
    }

    @Override
    public int getItemCount() {
        return thumbnails.size();
    }
}
