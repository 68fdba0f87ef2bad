/*
 * Rx observer that writes a loaded duration into a text view, but only while the view's tag still
 * equals the audio path the observer was created with.
 */
package com.elnelin.framework.ui.adapter;

import android.widget.TextView;

import com.elnelin.framework.utils.TimeFormatter;

import app.rx.observer.SimpleObserver;

import kotlin.jvm.internal.Intrinsics;

/**
 * 音频时长加载
 */

public final class DurationObserver extends SimpleObserver {
    public final TextView textView;
    public final String audioPath;

    public void showDuration(long duration) {
        // The adapter's rows are recycled, so the view may be showing another file by the time the
        // duration arrives; the tag check drops such late results.
        if (Intrinsics.areEqual(this.textView.getTag(), this.audioPath)) {
            this.textView.setText(TimeFormatter.formatShortTime(duration));
        }
    }

    @Override
    public void onNext(Object t) {
        this.showDuration(((Number)t).longValue());
    }

    public DurationObserver(TextView textView, String audioPath) {
        super();
        this.textView = textView;
        this.audioPath = audioPath;
    }
}
