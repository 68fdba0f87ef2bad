/*
 * Draggable list of tracks to join, built on layout R.layout.K1 with the given list as its data.
 * Each row shows a 1-based index, the artist and the duration. When the duration is not positive,
 * it is parsed from the file at item.mimeType on a new thread and delivered on the main thread to
 * DurationObserver, which writes it only if the view's tag still matches. The row whose mimeType
 * equals currentPlayer gets a different state image, and setCurrentPlayer updates that and
 * refreshes all rows.
 */
package com.elnelin.framework.ui.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnelin.R;
import com.elnelin.framework.utils.MediaFileUtils;
import com.elnelin.framework.utils.TimeFormatter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.module.BaseDraggableModule;
import com.chad.library.adapter.base.module.DraggableModule;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import app.draft.MediaItem;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * description: 音轨编辑列表
 */

public final class MultiJoinAudioAdapter extends BaseQuickAdapter<MediaItem, BaseViewHolder> implements DraggableModule {
    public String currentPlayer = "";

    public MultiJoinAudioAdapter(List<MediaItem> multiJoinList) {
        super(R.layout.K1,multiJoinList);
        Intrinsics.checkNotNullParameter(multiJoinList, "multiJoinList");
        this.addChildClickViewIds(R.id.O0, R.id.N0);
    }

    @Override
    public void convert(BaseViewHolder helper, MediaItem item) {
        Intrinsics.checkNotNullParameter(helper, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        TextView tvIndex = helper.getView(R.id.ag);
        TextView tvTitle = helper.getView(R.id.Zf);
        TextView tvDuration = helper.getView(R.id.Yf);
        ImageView ivState = (ImageButton)helper.getView(R.id.O0);
        // Numbering follows the row's current position, not a stored field, so the first row reads
        // 1.
        tvIndex.setText(String.valueOf(helper.getPosition() + 1));
        tvTitle.setText(item.artist);
        // The tag is set before any async load starts, so DurationObserver can tell whether this
        // view still shows this path when the result arrives.
        tvDuration.setTag(item.mimeType);
        // A duration of 0 or less counts as unknown. The loaded value is not written back to the
        // item, so each rebind of such a row parses the file again.
        if(item.duration > 0) {
            tvDuration.setText(TimeFormatter.formatShortTime(item.duration));
        } else {
            String audioPath = item.mimeType;
            Intrinsics.checkNotNullExpressionValue(audioPath, "item.fileUrl");
            this.loadDurationInto(audioPath, tvDuration);
        }
        if(Intrinsics.areEqual(item.mimeType, currentPlayer)) {
            ivState.setImageResource(R.mipmap.t2);
        } else {
            ivState.setImageResource(R.mipmap.s2);
        }
    }

    public final void setCurrentPlayer( String curPlayer) {
        Intrinsics.checkNotNullParameter(curPlayer, "curPlayer");
        currentPlayer = curPlayer;
        notifyDataSetChanged();
    }

    public final void loadDurationInto( String audioPath, final TextView textView) {
        // Each call makes its own subscription. Parsing runs on a new thread, and the result is
        // observed on the main thread, where the text view may be updated.
        Observable.create((ObservableOnSubscribe) (new ObservableOnSubscribe() {
            @Override
            public final void subscribe( ObservableEmitter emitter) {
                MultiJoinAudioAdapter.emitDuration(audioPath, emitter);
            }
        })).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DurationObserver(textView, audioPath));
    }

    @Override
    public BaseDraggableModule addDraggableModule(BaseQuickAdapter adapter) {
        return DraggableModule.super.addDraggableModule(adapter);
    }

    /**
     * Emits exactly one value, the result of parseDurationMillis boxed as a Long that
     * DurationObserver reads through Number, then completes.
     */
    public static final void emitDuration( String audioPath,  ObservableEmitter emitter) {
        Intrinsics.checkNotNullParameter(audioPath, "$audioPath");
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        long duration = MediaFileUtils.parseDurationMillis(audioPath);
        emitter.onNext(duration);
        emitter.onComplete();
    }
}
