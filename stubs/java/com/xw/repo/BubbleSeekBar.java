/*
 * Stand-in for the BubbleSeekBar library (com.xw.repo), which no registry serves. Written for this
 * project from the calls its code makes; see README.md, "Stand-ins (stubs/)".
 *
 * A horizontal seek bar over [min, max] (layout attributes bsb_min, bsb_max, bsb_progress,
 * bsb_is_float; defaults 0, 100, 0, whole numbers). While the thumb is dragged, a bubble above it
 * shows the value. A float bar keeps one decimal.
 */
package com.xw.repo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.elnelin.R;

public class BubbleSeekBar extends View {

    /** Told of every change of the value, by a drag or by setProgress. */
    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        /** The finger left the bar. */
        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        /** A change is complete: after a drag ends, and after setProgress. */
        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    /** A listener whose methods do nothing; subclasses override those they need. */
    public static class OnProgressChangedListenerAdapter implements OnProgressChangedListener {
        @Override
        public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        }

        @Override
        public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
        }

        @Override
        public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        }
    }

    private float min;
    private float max;
    private float progress;
    private boolean isFloat;
    private boolean dragging;
    private OnProgressChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        // Only these four attributes are read; the library's colour, size, section and other
        // layout attributes have no effect here.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BubbleSeekBar);
        min = a.getFloat(R.styleable.BubbleSeekBar_bsb_min, 0f);
        max = a.getFloat(R.styleable.BubbleSeekBar_bsb_max, 100f);
        isFloat = a.getBoolean(R.styleable.BubbleSeekBar_bsb_is_float, false);
        progress = a.getFloat(R.styleable.BubbleSeekBar_bsb_progress, min);
        a.recycle();
        if (max < min) {
            max = min;
        }
        progress = snap(progress);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * density);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public int getProgress() {
        return Math.round(progress);
    }

    public float getProgressFloat() {
        return progress;
    }

    /** Sets the value (kept inside [min, max]) and tells the listener, with fromUser false. */
    public void setProgress(float value) {
        progress = snap(value);
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, getProgress(), progress, false);
            listener.getProgressOnFinally(this, getProgress(), progress, false);
        }
    }

    /** A builder holding this bar's current range and value; its build() applies them. */
    public BubbleConfigBuilder getConfigBuilder() {
        return new BubbleConfigBuilder(this, min, max, progress);
    }

    void applyConfig(float min, float max, float progress) {
        this.min = min;
        this.max = Math.max(min, max);
        this.progress = snap(progress);
        requestLayout();
        invalidate();
    }

    private float snap(float value) {
        float v = Math.max(min, Math.min(max, value));
        return isFloat ? Math.round(v * 10f) / 10f : Math.round(v);
    }

    private String valueText() {
        return isFloat ? String.valueOf(progress) : String.valueOf(getProgress());
    }

    private float trackLeft() {
        return getPaddingLeft() + 10 * density;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - 10 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) (200 * density), widthMeasureSpec);
        int height = resolveSize((int) (48 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = trackLeft();
        float right = trackRight();
        float cy = getHeight() - getPaddingBottom() - 12 * density;
        float fraction = max > min ? (progress - min) / (max - min) : 0f;
        float x = left + fraction * (right - left);
        int active = isEnabled() ? Color.rgb(0x3F, 0x8C, 0xF0) : Color.GRAY;

        paint.setStrokeWidth(3 * density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(left, cy, right, cy, paint);
        paint.setColor(active);
        canvas.drawLine(left, cy, x, cy, paint);
        canvas.drawCircle(x, cy, (dragging ? 10 : 7) * density, paint);

        if (dragging) {
            // The bubble is drawn inside this view's own bounds, which is why onMeasure leaves
            // room above the track; the library instead shows its bubble in a separate floating
            // window over other views.
            float bubbleY = cy - 24 * density;
            canvas.drawCircle(x, bubbleY, 12 * density, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(valueText(), x, bubbleY + 4 * density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // A touch anywhere on the track moves the thumb to the finger at once here, while
                // the library by default only starts a drag when the thumb itself is touched,
                // unless bsb_touch_to_seek is set.
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                invalidate();
                if (listener != null) {
                    listener.getProgressOnActionUp(this, getProgress(), progress);
                    listener.getProgressOnFinally(this, getProgress(), progress, true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        float left = trackLeft();
        float right = trackRight();
        float fraction = right > left ? (x - left) / (right - left) : 0f;
        float value = snap(min + Math.max(0f, Math.min(1f, fraction)) * (max - min));
        boolean changed = value != progress;
        progress = value;
        invalidate();
        if (changed && listener != null) {
            listener.onProgressChanged(this, getProgress(), progress, true);
        }
    }
}
