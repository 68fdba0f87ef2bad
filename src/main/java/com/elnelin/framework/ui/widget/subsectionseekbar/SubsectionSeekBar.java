/*
 * Holds max and progress as ints in the bar's units and maps them to x between left() and right(),
 * which are inset by padding plus thumbRadius so the thumb stays inside the view. setProgress
 * clamps to 0..max and notifies only on a real change, with fromUser true for touches and false
 * for calls from code. onTouchEvent turns each touch x back into a value through valueAt.
 */
package com.elnelin.framework.ui.widget.subsectionseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.elnelin.R;
import com.elnelin.framework.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import section.SectionBean;

/**
 * A seek bar over a timeline made of sections: each SectionBean is drawn from its start to its end
 * time (in the bar's units, seconds for its callers) in its own colour, and a thumb marks the
 * progress, which the user can drag.
 */
public class SubsectionSeekBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barHeight = DensityUtils.dpToPx(8f);
    private final float thumbRadius = DensityUtils.dpToPx(9f);
    /**
     * Holds a copy of the caller's list, so later edits to that list show only after another
     * setSectionBeans call.
     */
    private List<SectionBean> sectionBeans = new ArrayList<>();
    private SubsectionSeekBarListener listener;
    private int max = 100;
    private int progress;

    public SubsectionSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(getResources().getColor(R.color.l));
        thumbPaint.setColor(getResources().getColor(R.color.d));
    }

    public void setSectionBeans(List<SectionBean> sectionBeans) {
        this.sectionBeans = new ArrayList<>(sectionBeans);
        invalidate();
    }

    public void setOnSubsectionSeekBarChangeListener(SubsectionSeekBarListener listener) {
        this.listener = listener;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        // A negative max becomes 0. Lowering max below the current progress pulls progress down to
        // it, and the listener hears that with fromUser false.
        this.max = Math.max(max, 0);
        if (progress > this.max) {
            setProgress(this.max);
        }
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    private void setProgress(int progress, boolean fromUser) {
        int value = Math.max(0, Math.min(progress, max));
        // An unchanged value returns early, so setting the current value, or moving within it,
        // sends no callback.
        if (value == this.progress) {
            return;
        }
        this.progress = value;
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, value, fromUser);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits the thumb plus vertical padding; the thinner bar is centred inside it.
        int height = (int) (thumbRadius * 2 + getPaddingTop() + getPaddingBottom());
        // The width is the parent's offered width, or the suggested minimum when the parent sets
        // no limit.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float left() {
        return getPaddingLeft() + thumbRadius;
    }

    private float right() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float xOf(int value) {
        // With max 0 every value is drawn at the left end, which avoids dividing by zero.
        // Otherwise, with max 100 and a 500 px track, value 30 lands 150 px right of left().
        return max == 0 ? left() : left() + (right() - left()) * value / max;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float top = centerY - barHeight / 2;
        float bottom = centerY + barHeight / 2;
        // The full track is drawn first, then the sections over it, then the thumb on top.
        canvas.drawRect(left(), top, right(), bottom, trackPaint);
        for (SectionBean bean : sectionBeans) {
            sectionPaint.setColor(bean.color);
            // Times past max are cut to max, so a section never runs off the end of the track.
            canvas.drawRect(xOf(Math.min(bean.getStartTime(), max)), top,
                    xOf(Math.min(bean.getEndTime(), max)), bottom, sectionPaint);
        }
        canvas.drawCircle(xOf(progress), centerY, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops parents such as scroll views from taking over the drag while the thumb is
                // held; the hold is released on UP or CANCEL.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                // A tap moves the thumb straight to the touched point, not only a drag that starts
                // on the thumb.
                setProgress(valueAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgress(valueAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // CANCEL also applies the last x before tracking ends.
                setProgress(valueAt(event.getX()), true);
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int valueAt(float x) {
        float width = right() - left();
        // Before layout, or when padding leaves no room, the width is zero or less, so the current
        // progress is kept.
        if (width <= 0) {
            return progress;
        }
        // With left() at 40 and a 500 px track, a touch at x 190 gives round(150 / 500 * 100) = 30
        // for max 100. Touches beyond the track's ends give values below 0 or above max, which
        // setProgress clamps.
        return Math.round((x - left()) / width * max);
    }
}
