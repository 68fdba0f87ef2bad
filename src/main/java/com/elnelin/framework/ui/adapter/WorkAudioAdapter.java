/*
 * Binds FileInfo rows with a name, an extension-size-date line, a listen icon, an optional
 * checkbox and an album-art thumbnail. For mp3, m4a and flac files the art is read from the file's
 * embedded picture on a background thread through one shared MediaMetadataRetriever. The view's
 * tag decides whether a finished load still belongs to that row. currentPath, selectedPaths and
 * selectionMode are shared state set from outside: a new path or mode redraws every row, while a
 * new selection list takes effect at the next bind.
 */
package com.elnelin.framework.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.elnelin.R;
import com.elnelin.framework.utils.DateFormatter;
import com.elnelin.framework.utils.DensityUtils;
import com.elnelin.framework.utils.FileUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

import app.rx.observer.SimpleObserver;

import app.draft.FileInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class WorkAudioAdapter extends BaseQuickAdapter<FileInfo, BaseViewHolder> {

    public String currentPath = "";
    /**
     * Read by convert without a null check, so it has to be set through setSelectedPaths before
     * rows bind.
     */
    public List<String> selectedPaths;
    public boolean selectionMode = false;
    /**
     * One instance shared by all cover loads; extractCover is synchronized so only one thread uses
     * it at a time.
     */
    public MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    public int artSize;

    public WorkAudioAdapter(int layoutResId) {
        super(layoutResId);
        // Corner radius for the embedded cover, 16 dp in pixels.
        this.artSize = DensityUtils.dpToPx(16.0F);
        this.addChildClickViewIds(R.id.D5, R.id.E7, R.id.vj, R.id.B3);
    }

    @Override
    public void convert(BaseViewHolder helper, FileInfo item) {
        if (helper != null && item != null) {
            TextView name = helper.getView(R.id.rj);
            ImageButton listen = helper.getView(R.id.D5);
            CheckBox check = helper.getView(R.id.B3);
            View select = helper.getView(R.id.vj);
            TextView detail = helper.getView(R.id.qj);
            ImageView art = helper.getView(R.id.I6);
            name.setText(item.fileName);
            File file = new File(item.filePath);
            long modify = file.lastModified();
            // Bytes to megabytes: 1,048,576 bytes gives 1.0 and shows 1.0MB, while 51,200 bytes
            // gives about 0.05 and shows 50.0KB.
            float size = (float)file.length() / 1024.0F / 1024.0F;
            String format = this.getContext().getResources().getString(R.string.C8);
            String sizeText;
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            if (size < 0.1F) {
                sizeText = decimalFormat.format(size * 1024.0F) + "KB";
            } else if (size > 1024.0F) {
                sizeText = decimalFormat.format(size / 1024.0F) + "GB";
            } else {
                sizeText = decimalFormat.format(size) + "MB";
            }

            detail.setText(String.format(
                format, FileUtils.getFileExtension(item.filePath).toUpperCase(), sizeText, DateFormatter.formatTime(modify)));
            // Case-sensitive, exact match against currentPath; filePath must not be null here.
            if (item.filePath.equals(this.currentPath)) {
                listen.setImageResource(R.mipmap.O3);
            } else {
                listen.setImageResource(R.mipmap.N3);
            }

            // Set on every bind because rows are recycled and would otherwise keep a previous
            // file's checked state.
            check.setChecked(this.selectedPaths.contains(item.filePath));

            if (this.selectionMode) {
                check.setVisibility(View.VISIBLE);
                select.setVisibility(View.VISIBLE);
            } else {
                check.setVisibility(View.GONE);
                select.setVisibility(View.GONE);
            }

            // The default art is set first and the tag is updated for every file. A cover still
            // loading for this view's previous file is therefore rejected, even when the new file
            // gets no cover load.
            art.setImageResource(R.mipmap.g1);
            art.setTag(R.id.I6, item.filePath);
            // Lower-casing makes the extension check case-insensitive, so Song.MP3 also loads its
            // cover.
            final String filePath = item.filePath.toLowerCase();
            if (filePath.endsWith(".mp3") ||
                filePath.endsWith(".m4a") || filePath.endsWith(".flac")) {
                final String path = item.filePath;
                loadCoverInto(path, art);
            }
        }
    }

    public final void loadCoverInto(final String filePath, final ImageView imageView) {
        // Each call starts a new thread and delivers the result on the main thread. If nothing is
        // emitted, the default image stays. A result for a row since rebound to another file is
        // dropped.
        imageView.setTag(R.id.I6, filePath);
        Observable
            .<RoundedBitmapDrawable>create(emitter -> emitCover(filePath, emitter))
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SimpleObserver<RoundedBitmapDrawable>() {
                @Override public void onNext(RoundedBitmapDrawable o) {
                    if (o != null && filePath.equals(imageView.getTag(R.id.I6))) {
                        imageView.setImageDrawable(o);
                    }
                }
            });
    }

    /**
     * Returns the decoded embedded picture, or null when the file has no embedded picture or
     * reading it throws.
     */
    public final synchronized Bitmap extractCover(String path) {
        try {
            retriever.setDataSource(path);
            final byte[] data = retriever.getEmbeddedPicture();
            if (data != null) {
                return BitmapFactory.decodeByteArray(data, 0, data.length);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public final void emitCover(String filePath,
        ObservableEmitter emitter) throws Exception {
        // Runs on the subscription's background thread; the drawable is built there and handed to
        // the main thread by observeOn.
        final Bitmap cover = extractCover(filePath);
        if (cover != null) {
            final RoundedBitmapDrawable bitmap =
                RoundedBitmapDrawableFactory.create(getContext().getResources(), cover);
            bitmap.setCornerRadius(artSize);
            bitmap.setAntiAlias(true);
            emitter.onNext(bitmap);
            emitter.onComplete();
        }
    }

    public void setCurrentPath(String currentPath) {
        this.currentPath = currentPath;
        notifyDataSetChanged();
    }

    public void setSelectedPaths(List<String> selectedPaths) {
        // Keeps the list reference and does not redraw; checkbox states change at the next bind.
        this.selectedPaths = selectedPaths;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }
}
