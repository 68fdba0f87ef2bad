/*
 * Custom knob view. onMeasure asks for a 96dp square, and onDraw places the knob above a label
 * strip 1.5 text sizes tall, with a pointer at an angle taken from progress. onTouchEvent turns a
 * touch point's angle back into a step. setProgress clamps and redraws but never notifies, so only
 * touch changes reach the listener.
 */
package com.elnelin.framework.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A rotary knob with a label under it (the equalizer's bass, volume, Q and 3D controls). Its
 * progress runs from 0 to 19 over a 270 degree turn; dragging around the centre turns it, and each
 * change of step is reported to the listener.
 */
public class AnalogController extends View {
    /**
     * Highest step, so there are 20 positions, 0 through 19, each 270/19 (about 14.2) degrees
     * apart.
     */
    public static final int MAX_PROGRESS = 19;

    public interface OnProgressChangedListener {
        void onProgressChanged(int progress);
    }

    public int progress;
    public String label = "";
    public OnProgressChangedListener listener;
    public final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AnalogController(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        knobPaint.setColor(Color.rgb(0x5E, 0x35, 0xB1));
        markPaint.setColor(Color.WHITE);
        markPaint.setStrokeWidth(3 * density);
        textPaint.setColor(Color.rgb(0x42, 0x42, 0x42));
        textPaint.setTextSize(13 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        // Clamps rather than rejects: 25 becomes 19 and -3 becomes 0.
        this.progress = Math.max(0, Math.min(MAX_PROGRESS, progress));
        invalidate();
    }

    public void setLabel(String label) {
        // Null becomes an empty label, so onDraw always has a string to draw.
        this.label = label == null ? "" : label;
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (96 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float textHeight = textPaint.getTextSize() * 1.5f;
        float cx = getWidth() / 2f;
        // The knob's centre sits in the area above the label strip.
        float cy = (getHeight() - textHeight) / 2f;
        // 90% of the smaller half-extent leaves a margin, and the 1f floor keeps the radius
        // positive when the view is tiny.
        float radius = Math.max(1f, Math.min(cx, cy) * 0.9f);
        canvas.drawCircle(cx, cy, radius, knobPaint);
        // Screen angles grow clockwise because y points down, so 135 degrees is lower left.
        // Progress 0 points there, 19 points at 405 degrees (lower right), and 9 gives about 263
        // degrees, near straight up.
        double angle = Math.toRadians(135 + 270.0 * progress / MAX_PROGRESS);
        canvas.drawLine(cx, cy, (float) (cx + Math.cos(angle) * radius * 0.8),
                (float) (cy + Math.sin(angle) * radius * 0.8), markPaint);
        canvas.drawText(label, cx, getHeight() - textPaint.getTextSize() * 0.4f, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            float cx = getWidth() / 2f;
            // Must match onDraw's centre, so touch angles are measured from the knob as drawn.
            float cy = (getHeight() - textPaint.getTextSize() * 1.5f) / 2f;
            // The angle from the start of the scale (135 degrees, lower left), clockwise.
            double degrees = Math.toDegrees(Math.atan2(event.getY() - cy, event.getX() - cx)) - 135;
            // atan2 gives -180 to 180, so after subtracting 135 the value can reach -315; adding
            // 360 brings it into 0 to 360.
            while (degrees < 0) {
                degrees += 360;
            }
            // Touches in the 90 degree gap at the bottom, between the scale's two ends, are
            // ignored, so a touch there never jumps the knob between 19 and 0.
            if (degrees <= 270) {
                // Rounds to the nearest step: a touch straight right of centre is 0 - 135 + 360 =
                // 225 degrees, and round(225 / 270 * 19) = round(15.83) = 16.
                int step = (int) Math.round(degrees / 270 * MAX_PROGRESS);
                // Moves within the same step don't call the listener again.
                if (step != progress) {
                    setProgress(step);
                    if (listener != null) {
                        listener.onProgressChanged(progress);
                    }
                }
            }
            // DOWN is consumed, so the MOVE events that follow come to this view.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
