/*
 * Binds the merge list of audio items to rows, each showing a 1-based index, the item's album as
 * its name, a duration, and a play or pause icon. The item's mimeType field holds the file path:
 * it is tagged on the duration view, passed to the duration parser and compared with playingPath.
 * When an item has no positive duration, convert starts a background read, and the result is
 * handed on the main thread to a DurationObserver built with the view and that path.
 * setPlayingPath changes the shared playing path and rebinds every row, and the adapter also
 * exposes the draggable module.
 */
package com.elnelin.framework.ui.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

import com.elnelin.R;
import com.elnelin.framework.utils.MediaFileUtils;
import com.elnelin.framework.utils.TimeFormatter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.module.BaseDraggableModule;
import com.chad.library.adapter.base.module.DraggableModule;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Objects;

import app.draft.MediaItem;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 合并列表适配器
 */
public final class MultiMixAudioAdapter extends BaseQuickAdapter<MediaItem, BaseViewHolder> implements DraggableModule {

    /**
     * Path of the item whose row shows the pause icon; the empty default matches only an item
     * whose mimeType is also empty.
     */
    public String playingPath = "";

    public MultiMixAudioAdapter(List<MediaItem> data) {
        super(R.layout.adapter_multi_mix_audio_folder, data);
        // Taps on the play and remove buttons go to the adapter's child click listener, not to the
        // row click.
        addChildClickViewIds(R.id.btn_play, R.id.btn_remove);
    }

    private void loadDurationAsync(String audioPath, TextView tvAudioDur) {
        // Each call subscribes on a new thread, so every bind of a row with an unknown duration
        // starts its own read; the value is observed on the main thread before it reaches the
        // view.
        Observable.create(emitter -> readDuration(audioPath, emitter))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DurationObserver(tvAudioDur, audioPath));
    }

    private static void readDuration(String audioPath, ObservableEmitter emitter) {
        // Runs off the main thread and emits one value before completing; anything thrown here is
        // delivered to the observer's onError by Observable.create.
        long duration = MediaFileUtils.parseDurationMillis(audioPath);
        emitter.onNext(duration);
        emitter.onComplete();
    }

    @Override
    public void convert(BaseViewHolder holder, MediaItem item) {
        TextView tvIndex = holder.getView(R.id.tv_index);
        TextView tvAudioName = holder.getView(R.id.tv_audio_name);
        TextView tvAudioDur = holder.getView(R.id.tv_audio_dur);
        ImageButton btnAudioPlay = holder.getView(R.id.btn_play);

        // getPosition is zero-based, so the first row shows 1.
        tvIndex.setText(String.valueOf(holder.getPosition() + 1));
        tvAudioName.setText(item.album);
        // The tag is set before the duration load starts, so the view already carries this row's
        // path while the read runs.
        tvAudioDur.setTag(item.mimeType);
        // A stored duration of zero or less counts as unknown and triggers the file read; a
        // positive one is formatted directly.
        if (item.duration > 0L) {
            tvAudioDur.setText(TimeFormatter.formatShortTime(item.duration));
        } else {
            loadDurationAsync(item.mimeType, tvAudioDur);
        }
        if (Objects.equals(item.mimeType, playingPath)) {
            btnAudioPlay.setImageResource(R.mipmap.ic_audio_pause);
        } else {
            btnAudioPlay.setImageResource(R.mipmap.ic_audio_play);
        }
    }

    public void setPlayingPath(String curPlayer) {
        this.playingPath = curPlayer;
        // notifyDataSetChanged rebinds every row, which also restarts the duration reads for items
        // that still have no positive duration.
        notifyDataSetChanged();
    }

    @Override
    public BaseDraggableModule addDraggableModule(BaseQuickAdapter adapter) {
        return DraggableModule.super.addDraggableModule(adapter);
    }
}
