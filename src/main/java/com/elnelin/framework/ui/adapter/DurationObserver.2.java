package com.elnelin.framework.ui.adapter;

import android.widget.TextView;

import com.elnelin.framework.utils.TimeFormatter;

import java.util.Objects;

import app.rx.observer.SimpleObserver;

/**
 * Writes a loaded duration into a row's text view, but only if that view still carries the same
 * path as its tag.
 */
class DurationObserver extends SimpleObserver {

    private final TextView view;
    private final String path;

    public DurationObserver(TextView view, String path) {
        this.view = view;
        this.path = path;
    }

    public void updateDuration(long duration) {
        // 视图可能已被复用到其他条目,只在路径仍一致时更新
        if (Objects.equals(view.getTag(), path)) {
            view.setText(TimeFormatter.formatShortTime(duration));
        }
    }

    @Override
    public void onNext(Object o) {
        // readDuration emits a boxed long. Casting to Number accepts any numeric type.
        updateDuration(((Number) o).longValue());
    }

}
