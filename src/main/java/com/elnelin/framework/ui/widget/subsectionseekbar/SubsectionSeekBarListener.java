/*
 * Empty default callbacks for a subsectioned seek bar: a subclass overrides only the events it
 * needs, and nothing here keeps state or needs a call order.
 */
package com.elnelin.framework.ui.widget.subsectionseekbar;

import android.view.View;

/**
 * What a SubsectionSeekBar reports: each change of its progress (fromUser when the thumb was
 * dragged), and the start and end of a drag. Override only what is needed.
 */
public abstract class SubsectionSeekBarListener {
    public void onProgressChanged(View view, int progress, boolean fromUser) {
    }

    public void onStartTrackingTouch(View view) {
    }

    public void onStopTrackingTouch(View view) {
    }
}
