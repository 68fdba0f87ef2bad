/*
 * The bounds are fixed at construction, and the chosen span starts as all of them; the constructor
 * also sets a match-parent width and the thumbnail height. A touch down near a thumb stores it in
 * pressedThumb, which moveThumb and notifyChange read until the release clears it. Moves are
 * reported only when notifyWhileDragging is set, while a release always is. The setters clamp and
 * redraw without calling the listener.
 */
package com.elnelin.framework.ui.widget.videotrim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.elnelin.framework.utils.DensityUtils;
import com.elnelin.framework.utils.VideoThumbnailUtils;

/**
 * The trimmer's range bar, laid over the thumbnail strip: two thumbs choose the kept span of the
 * video between its start and end (in ms). The strip starts 15 dp from the bar's left edge and is
 * VideoThumbnailUtils.frameWidth wide, so a time maps to the same x as its thumbnail.
 */
public class RangeSeekBar2 extends View {

    public enum Thumb {MIN, MAX}

    public interface OnRangeChangeListener {
        /** action is the MotionEvent action: ACTION_MOVE (2) while dragging, ACTION_UP (1) at the end. */
        void onRangeSeekBarValuesChanged(RangeSeekBar2 bar, long minValue, long maxValue, int action,
                                         boolean isMin, Thumb pressedThumb);
    }

    private final long absoluteMin;
    private final long absoluteMax;
    private final boolean overThumbnails;
    private long selectedMin;
    private long selectedMax;
    /**
     * 0 by default, so the two thumbs may meet.
     */
    private long minShootTime;
    private boolean notifyWhileDragging;
    private Thumb pressedThumb;
    private OnRangeChangeListener listener;
    private final int padding = DensityUtils.dpToPx(15f);
    private final int thumbWidth = DensityUtils.dpToPx(10f);
    private final Paint shadePaint = new Paint();
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar2(Context context, long absoluteMin, long absoluteMax, boolean overThumbnails) {
        super(context);
        this.absoluteMin = absoluteMin;
        this.absoluteMax = absoluteMax;
        this.overThumbnails = overThumbnails;
        selectedMin = absoluteMin;
        selectedMax = absoluteMax;
        shadePaint.setColor(Color.parseColor("#99000000"));
        thumbPaint.setColor(Color.parseColor("#FFC107"));
        thumbPaint.setStrokeWidth(DensityUtils.dpToPx(3f));
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                VideoThumbnailUtils.getThumbHeight()));
    }

    public void setSelectedMinValue(long value) {
        // Clamped between absoluteMin and the current max. minShootTime is not applied here, only
        // while dragging.
        selectedMin = Math.max(absoluteMin, Math.min(value, selectedMax));
        invalidate();
    }

    public void setSelectedMaxValue(long value) {
        selectedMax = Math.min(absoluteMax, Math.max(value, selectedMin));
        invalidate();
    }

    /** The span now chosen (after a typed-in change); it is what the bar shows. */
    public void setTimeRange(long start, long end) {
        // Stored as given, without the clamping the two setters above apply.
        selectedMin = start;
        selectedMax = end;
        invalidate();
    }

    public void setMinShootTime(long millis) {
        minShootTime = millis;
    }

    public void setNotifyWhileDragging(boolean notify) {
        notifyWhileDragging = notify;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeChangeListener listener) {
        this.listener = listener;
    }

    private float stripWidth() {
        // At least 1 pixel, so mapping never divides by 0.
        return Math.max(1, getWidth() - 2 * padding);
    }

    private float valueToX(long value) {
        // With a padding of 45 px on a 1000 px bar, the strip is 910 px; for bounds 0..60000, the
        // value 30000 lands at 45 + 455 = 500. Math.max(1, …) covers equal bounds.
        return padding + (value - absoluteMin) * stripWidth() / Math.max(1, absoluteMax - absoluteMin);
    }

    private long xToValue(float x) {
        float fraction = Math.max(0f, Math.min(1f, (x - padding) / stripWidth()));
        // Clamped to the strip, then truncated, so an x in the left padding gives absoluteMin.
        return absoluteMin + (long) (fraction * (absoluteMax - absoluteMin));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float minX = valueToX(selectedMin);
        float maxX = valueToX(selectedMax);
        int height = getHeight();
        // Outside the kept span the strip is darkened; without thumbnails only the span is marked.
        if (overThumbnails) {
            // Only the part between the padding and each thumb is shaded.
            canvas.drawRect(padding, 0, minX, height, shadePaint);
            canvas.drawRect(maxX, 0, getWidth() - padding, height, shadePaint);
        }
        // The lines are offset by half the stroke so the whole stroke stays inside the top and
        // bottom edges.
        canvas.drawLine(minX, thumbPaint.getStrokeWidth() / 2, maxX, thumbPaint.getStrokeWidth() / 2, thumbPaint);
        canvas.drawLine(minX, height - thumbPaint.getStrokeWidth() / 2, maxX, height - thumbPaint.getStrokeWidth() / 2, thumbPaint);
        // The thumbs sit outside the span, left of minX and right of maxX, so they never cover a
        // kept frame.
        canvas.drawRect(minX - thumbWidth, 0, minX, height, thumbPaint);
        canvas.drawRect(maxX, 0, maxX + thumbWidth, height, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken, if the touch is close enough to it.
                float toMin = Math.abs(x - valueToX(selectedMin));
                float toMax = Math.abs(x - valueToX(selectedMax));
                // A touch farther than three thumb widths from both thumbs returns false. As
                // Android does for a refused down, the rest of that gesture then goes elsewhere.
                // Ties go to MIN.
                if (Math.min(toMin, toMax) > thumbWidth * 3) {
                    return false;
                }
                pressedThumb = toMin <= toMax ? Thumb.MIN : Thumb.MAX;
                // Keeps a scrolling parent from taking the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != null) {
                    moveThumb(x);
                    if (notifyWhileDragging) {
                        notifyChange(MotionEvent.ACTION_MOVE);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb != null) {
                    moveThumb(x);
                    // Reported before pressedThumb is cleared, so the listener still learns which
                    // thumb moved.
                    notifyChange(MotionEvent.ACTION_UP);
                    pressedThumb = null;
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        long value = xToValue(x);
        // The kept span never gets shorter than the minimum shoot time.
        if (pressedThumb == Thumb.MIN) {
            // When selectedMax - minShootTime lies below absoluteMin, the outer Math.max keeps the
            // min at absoluteMin. For MAX: with absoluteMax 60000, a min of 10000, minShootTime
            // 3000 and the finger at 11000, the max becomes 13000.
            selectedMin = Math.max(absoluteMin, Math.min(value, selectedMax - minShootTime));
        } else {
            selectedMax = Math.min(absoluteMax, Math.max(value, selectedMin + minShootTime));
        }
        invalidate();
    }

    private void notifyChange(int action) {
        if (listener != null) {
            listener.onRangeSeekBarValuesChanged(this, selectedMin, selectedMax, action,
                    pressedThumb == Thumb.MIN, pressedThumb);
        }
    }
}
