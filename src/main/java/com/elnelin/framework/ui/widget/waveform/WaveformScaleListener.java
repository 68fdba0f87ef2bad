/*
 * Turns a horizontal pinch into stepwise zoom calls on the waveform view's listener, using a
 * baseline span stored on the view that onScaleBegin sets and onScale moves after each step.
 */
package com.elnelin.framework.ui.widget.waveform;

import android.view.ScaleGestureDetector;

class WaveformScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    final WaveformView waveformView;

    WaveformScaleListener(WaveformView view) {
        this.waveformView = view;
    }

    @Override
    public boolean onScale(ScaleGestureDetector d) {
        float spanX = Math.abs(d.getCurrentSpanX());

        // A step fires once the span is more than 40 pixels from the baseline. From a baseline of
        // 100, a span of 145 zooms in once and moves the baseline to 145.
        if (spanX - waveformView.lastPinchSpan > 40f) {
            waveformView.listener.onZoomIn();
            waveformView.lastPinchSpan = spanX;
        }
        if (spanX - waveformView.lastPinchSpan < -40f) {
            waveformView.listener.onZoomOut();
            waveformView.lastPinchSpan = spanX;
        }

        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector d) {
        waveformView.lastPinchSpan = Math.abs(d.getCurrentSpanX());
        return true;
    }
}
