/*
 * Draws three white rounded bars and gives them new random heights on every frame. Bar width,
 * centre line and maximum height come from onMeasure. Each onDraw posts redrawTask 200 ms later,
 * and that task invalidates only while isVisibleFlag is set. As a result the animation runs at
 * about five frames a second while the view is visible. setVisibility turns the flag on or off and
 * starts the loop again.
 */
package com.elnelin.framework.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.Random;

public class NoteBeatView extends View {

    public Paint paint;
    public RectF barRectFirst, barRectSecond, barRectThird;
    public Random random;
    /**
     * Volatile because redrawTask reads it later from the posted callback.
     */
    public volatile boolean isVisibleFlag = false;
    /**
     * Used only to work out bar width. onDraw always draws exactly three bars.
     */
    public int barCount = 3;
    public int barSpacing = 6;
    public int cornerRadius = 10;
    public int barWidth, viewHeight, viewWidth;
    public int barHeight, centerY, maxBarHeight;
    public Runnable redrawTask = new Runnable() {
        @Override
        public void run() {
            if (isVisibleFlag) {
                postInvalidate();
            }
        }
    };

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public NoteBeatView(Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
        initDefaults();
    }

    /**
     * Rounds to the nearest pixel. 1.5 dp gives 3 at density 2.0 (3.0 + 0.5) and 5 at density 3.0
     * (4.5 + 0.5).
     */
    public int dpToPx(float dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public final void initDefaults() {
        barSpacing = dpToPx((float) 2);
        cornerRadius = dpToPx((float) 1.5);
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        random = new Random();
        initRects();
    }

    public final void initRects() {
        barRectFirst = new RectF();
        barRectSecond = new RectF();
        barRectThird = new RectF();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemWidthWithSpacing = barWidth + barSpacing;
        // The half-height ranges from 10 to 10 + maxBarHeight − 1, and each bar spans centerY ±
        // barHeight. For a 60 px view, centerY is 30 and maxBarHeight is 20, so the top edge falls
        // between 1 and 20.
        barHeight = 10 + random.nextInt(maxBarHeight);
        barRectFirst.set(0, centerY - barHeight, barWidth, centerY + barHeight);
        barHeight = 10 + random.nextInt(maxBarHeight);
        barRectSecond.set(itemWidthWithSpacing, centerY - barHeight, itemWidthWithSpacing + barWidth, centerY + barHeight);
        barHeight = 10 + random.nextInt(maxBarHeight);
        barRectThird.set(itemWidthWithSpacing * 2, centerY - barHeight, itemWidthWithSpacing * 2 + barWidth, centerY + barHeight);
        canvas.drawRoundRect(barRectFirst, cornerRadius, cornerRadius, paint);
        canvas.drawRoundRect(barRectSecond, cornerRadius, cornerRadius, paint);
        canvas.drawRoundRect(barRectThird, cornerRadius, cornerRadius, paint);
        // Reposted on every frame whether or not the view is visible. The task itself checks the
        // flag, so a hidden view stops after one more post.
        postDelayed(redrawTask, 200);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        centerY = viewHeight / 2;
        // The width is split evenly after taking out two gaps. A 30 px width with 6 px spacing
        // gives (30 − 12) / 3 = 6 px bars.
        barWidth = (viewWidth - barSpacing * (barCount - 1)) / barCount;
        maxBarHeight = viewHeight / 2 - 10;
        // nextInt needs a positive bound. Short views whose half-height is 10 px or less fall back
        // to 5.
        if (maxBarHeight <= 0) {
            maxBarHeight = 5;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only VISIBLE restarts the loop. INVISIBLE and GONE both clear the flag.
        if (visibility == View.VISIBLE) {
            isVisibleFlag = true;
            invalidate();
            //starts the redraw loop
        } else {
            isVisibleFlag = false;
            //stops the redraw loop
        }
    }

}
