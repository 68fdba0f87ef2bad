/*
 * Progress from 0 to maxValue maps linearly to an x between thumbRadius and the width less
 * thumbRadius. A touch down stores a thumb in selectedThumb, which moveThumb reads on each move
 * and on release to clamp that thumb and tell the listener. The setters only clamp and redraw,
 * with no listener call. Call setMaxValue before the positions, since it does not re-clamp them.
 */
package com.elnelin.framework.ui.widget.videocrop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.elnelin.framework.utils.DensityUtils;

/**
 * A horizontal bar with two thumbs that chooses a span of a video, from 0 to the max value (ms):
 * the crop and erase-mark screens export only that span.
 */
public class VideoSliceSeekBarH extends View {

    /** Told the left and right positions (ms) whenever a thumb moves. */
    public interface SeekBarChangeListener {
        void onSeekBarValueChanged(long leftProgress, long rightProgress);
    }

    public static final int SELECT_THUMB_NONE = 0;
    public static final int SELECT_THUMB_LEFT = 1;
    public static final int SELECT_THUMB_RIGHT = 2;

    /**
     * With the max at 100 and the right thumb also at 100, the whole span is shown before any
     * setter runs.
     */
    private long maxValue = 100;
    private long leftProgress;
    private long rightProgress = 100;
    /**
     * 0 by default, so the thumbs may meet.
     */
    private int progressMinDiff;
    private int selectedThumb = SELECT_THUMB_NONE;
    private SeekBarChangeListener listener;
    private final int thumbRadius = DensityUtils.dpToPx(10f);
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VideoSliceSeekBarH(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#BDBDBD"));
        trackPaint.setStrokeWidth(DensityUtils.dpToPx(4f));
        rangePaint.setColor(Color.parseColor("#1E88E5"));
        rangePaint.setStrokeWidth(DensityUtils.dpToPx(4f));
        thumbPaint.setColor(Color.parseColor("#1565C0"));
    }

    public long getLeftProgress() {
        return leftProgress;
    }

    public long getRightProgress() {
        return rightProgress;
    }

    /** 1 while the left thumb is dragged, 2 for the right one, 0 otherwise. */
    public int getSelectedThumb() {
        return selectedThumb;
    }

    public void setMaxValue(long maxValue) {
        // At least 1, so toX never divides by 0.
        this.maxValue = Math.max(1, maxValue);
        invalidate();
    }

    public void setLeftProgress(long progress) {
        // Clamped to 0..maxValue only; neither the other thumb nor progressMinDiff is checked
        // here.
        leftProgress = Math.max(0, Math.min(progress, maxValue));
        invalidate();
    }

    public void setRightProgress(long progress) {
        rightProgress = Math.max(0, Math.min(progress, maxValue));
        invalidate();
    }

    public void setProgressMinDiff(int minDiff) {
        progressMinDiff = minDiff;
    }

    public void setSeekBarChangeListener(SeekBarChangeListener listener) {
        this.listener = listener;
    }

    private float trackWidth() {
        // At least 1 pixel, so a view narrower than two thumbs still maps without dividing by 0.
        return Math.max(1, getWidth() - 2 * thumbRadius);
    }

    private float toX(long progress) {
        // With a width of 400 px, thumbRadius 30 and maxValue 10000, the track is 340 px wide and
        // progress 5000 lands at 30 + 170 = 200.
        return thumbRadius + progress * trackWidth() / maxValue;
    }

    private long toProgress(float x) {
        float fraction = Math.max(0f, Math.min(1f, (x - thumbRadius) / trackWidth()));
        // The cast truncates, and an x outside the track gives 0 or maxValue.
        return (long) (fraction * maxValue);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(thumbRadius * 3, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(thumbRadius, y, getWidth() - thumbRadius, y, trackPaint);
        canvas.drawLine(toX(leftProgress), y, toX(rightProgress), y, rangePaint);
        canvas.drawCircle(toX(leftProgress), y, thumbRadius, thumbPaint);
        canvas.drawCircle(toX(rightProgress), y, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Ties go to the left thumb, so when both sit on one spot only the left one is
                // taken, and it can move only leftward until they part.
                selectedThumb = Math.abs(x - toX(leftProgress)) <= Math.abs(x - toX(rightProgress))
                        ? SELECT_THUMB_LEFT : SELECT_THUMB_RIGHT;
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // The chosen thumb jumps to the finger at once and is reported.
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The last position is applied before the choice clears, so the release point is
                // reported too.
                moveThumb(x);
                selectedThumb = SELECT_THUMB_NONE;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        long progress = toProgress(x);
        // The thumbs keep at least progressMinDiff apart and never pass each other.
        if (selectedThumb == SELECT_THUMB_LEFT) {
            // Example: with the right thumb at 8000, progressMinDiff 1000 and the finger at 9000,
            // the left thumb stops at 7000.
            leftProgress = Math.min(progress, rightProgress - progressMinDiff);
        } else if (selectedThumb == SELECT_THUMB_RIGHT) {
            rightProgress = Math.max(progress, leftProgress + progressMinDiff);
        } else {
            // When no thumb is chosen, nothing changes and the listener is not called.
            return;
        }
        invalidate();
        if (listener != null) {
            listener.onSeekBarValueChanged(leftProgress, rightProgress);
        }
    }
}
