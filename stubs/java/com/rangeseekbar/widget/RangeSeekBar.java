/*
 * Stand-in for the RangeSeekBar library (here under com.rangeseekbar.widget), which no registry
 * serves. Written for this project from the calls its code makes; see README.md, "Stand-ins
 * (stubs/)".
 *
 * A bar over [min, max] (layout attributes rsb_min, rsb_max; defaults 0 and 100) with one thumb
 * (rsb_mode "single", the default; its value is the left value) or two ("range": left and right
 * values, kept at least minInterval apart). Every change, by a drag or by a setter, goes to the
 * listener.
 */
package com.rangeseekbar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.elnelin.R;

public class RangeSeekBar extends View {
    private static final int MODE_SINGLE = 1;
    private static final int MODE_RANGE = 2;

    /** Told of every change of the values; isFromUser tells a drag from a setter. */
    public static class OnRangeChangedListener {
        public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
        }
    }

    private final int mode;
    private float min;
    private float max;
    private float minInterval;
    private float left;
    private float right;
    private boolean draggingRight;
    private OnRangeChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
        mode = a.getInt(R.styleable.RangeSeekBar_rsb_mode, MODE_SINGLE);
        min = a.getFloat(R.styleable.RangeSeekBar_rsb_min, 0f);
        max = Math.max(min, a.getFloat(R.styleable.RangeSeekBar_rsb_max, 100f));
        a.recycle();
        left = min;
        right = max;
    }

    /** Whether the bar runs from bottom (min) to top (max); VerticalRangeSeekBar's does. */
    boolean isVertical() {
        return false;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setRange(float min, float max) {
        setRange(min, max, minInterval);
    }

    public void setRange(float min, float max, float minInterval) {
        this.min = min;
        this.max = Math.max(min, max);
        this.minInterval = Math.max(0f, Math.min(minInterval, this.max - min));
        setProgress(left, right);
    }

    /** Sets the value of a single bar, or the left value of a range bar. */
    public void setProgress(float value) {
        setProgress(value, right);
    }

    public void setProgress(float leftValue, float rightValue) {
        left = clamp(leftValue);
        right = mode == MODE_RANGE ? clamp(rightValue) : max;
        if (mode == MODE_RANGE) {
            if (right - left < minInterval) {
                right = Math.min(max, left + minInterval);
                left = Math.min(left, right - minInterval);
            }
        }
        invalidate();
        notifyListener(false);
    }

    private float clamp(float v) {
        return Math.max(min, Math.min(max, v));
    }

    private void notifyListener(boolean fromUser) {
        if (listener != null) {
            listener.onRangeChanged(this, left, right, fromUser);
        }
    }

    /** Where a value lies along the track, in pixels from its start. */
    private float position(float value, float length) {
        return max > min ? (value - min) / (max - min) * length : 0f;
    }

    private float pad() {
        return 12 * density;
    }

    private float trackLength() {
        return (isVertical() ? getHeight() : getWidth()) - 2 * pad();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int thick = (int) (40 * density);
        int longSide = (int) (200 * density);
        setMeasuredDimension(resolveSize(isVertical() ? thick : longSide, widthMeasureSpec),
                resolveSize(isVertical() ? longSide : thick, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float length = trackLength();
        float start = mode == MODE_RANGE ? position(left, length) : 0f;
        float end = mode == MODE_RANGE ? position(right, length) : position(left, length);
        int active = isEnabled() ? Color.rgb(0x3F, 0x8C, 0xF0) : Color.GRAY;
        if (isVertical()) {
            // Drawn from the bottom up.
            canvas.save();
            canvas.translate(getWidth() / 2f, getHeight() - pad());
            canvas.rotate(-90f);
        } else {
            canvas.save();
            canvas.translate(pad(), getHeight() / 2f);
        }
        paint.setStrokeWidth(4 * density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, 0, length, 0, paint);
        paint.setColor(active);
        canvas.drawLine(start, 0, end, 0, paint);
        float radius = 8 * density;
        canvas.drawCircle(mode == MODE_RANGE ? start : end, 0, radius, paint);
        if (mode == MODE_RANGE) {
            canvas.drawCircle(end, 0, radius, paint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float length = trackLength();
        float along = isVertical() ? getHeight() - pad() - event.getY() : event.getX() - pad();
        float value = clamp(min + (length > 0 ? along / length : 0f) * (max - min));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                draggingRight = mode == MODE_RANGE && Math.abs(value - right) < Math.abs(value - left);
                // fall through: the thumb moves to the touch at once
            case MotionEvent.ACTION_MOVE:
                if (draggingRight) {
                    right = Math.max(value, Math.min(max, left + minInterval));
                } else if (mode == MODE_RANGE) {
                    left = Math.min(value, Math.max(min, right - minInterval));
                } else {
                    left = value;
                }
                invalidate();
                notifyListener(true);
                return true;
            // The end of a drag only consumes the event here, while the library tells its listener
            // through onStopTrackingTouch.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
