/*
 * Writes the activity's shared scroll state (scrollPosition, targetScroll, flingVelocity,
 * isDragging, touchStartOffset), which updateWaveformFrame reads; only the drag's starting x is
 * kept here.
 */
package com.elnelin.framework.ui.ringedit;

import com.elnelin.framework.ui.widget.waveform.WaveformView;

/**
 * Scrolls the effect screen's waveform: a drag moves it with the finger, a fling keeps it going,
 * and each finished drawing moves it on towards its target (updateWaveformFrame).
 */
class EffectWaveformListener implements WaveformView.WaveformListener {
    final AudioEffectActivity activity;
    private float touchStartX;

    EffectWaveformListener(AudioEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawFinished() {
        activity.viewportWidth = activity.vWaveformEffect.getMeasuredWidth();
        // A frame is posted only while something is still moving: scroll short of its target, a
        // fling under way, or playback running. Once all of these have settled, drawing stops
        // asking for frames.
        if (activity.targetScroll != activity.scrollPosition || activity.flingVelocity != 0 || activity.isPlaying) {
            activity.uiHandler.post(activity::updateWaveformFrame);
        }
    }

    @Override
    public void onTouchDown(float x) {
        activity.isDragging = true;
        activity.flingVelocity = 0;
        touchStartX = x;
        activity.touchStartOffset = activity.scrollPosition;
    }

    @Override
    public void onTouchMove(float x) {
        // Moving the finger left scrolls forward: from offset 200, a move from x 500 to 450 gives
        // 200 + 50 = 250, which clampToWaveform then holds inside the waveform.
        activity.scrollPosition = activity.clampToWaveform((int) (activity.touchStartOffset + (touchStartX - x)));
        activity.targetScroll = activity.scrollPosition;
        activity.updateWaveformFrame();
    }

    @Override
    public void onTouchUp() {
        activity.isDragging = false;
        activity.targetScroll = activity.scrollPosition;
    }

    @Override
    public void onFling2(float velocity) {
        activity.isDragging = false;
        // Negated because the offset grows as the finger moves left, as in onTouchMove.
        activity.flingVelocity = (int) -velocity;
        activity.updateWaveformFrame();
    }
}
