/*
 * Draws a circular progress ring: a full track circle, then a gradient arc that starts at the top
 * and sweeps clockwise in proportion to progress over maxProgress, with the progress number and a
 * percent sign centred and two optional hint lines above and below it. onLayout fixes the square
 * drawing area and builds the sweep gradient once. onDraw reads that area together with the
 * current progress and hints. setProgress redraws from the UI thread, and setProgressNotInUiThread
 * posts the redraw so it can be called from any other thread.
 */
package com.elnelin.framework.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.elnelin.R;

import androidx.core.content.ContextCompat;

/**
 * 环形进度条
 */
public class CircleProgressView extends View {

    public final Context context;
    /**
     * 进度条起始颜色
     */
    public int progressStartColor;
    /**
     * 进度条中间颜色
     */
    public int progressMidColor;
    public int secondaryColor;
    /**
     * 轨迹颜色
     */
    public int trackColor;

    /**
     * 进度文字颜色
     */
    public int percentTextColor;
    /**
     * 进度提示信息颜色
     */
    public int hintTextColor;

    /**
     * 最大进度
     */
    public int maxProgress = 100;
    /**
     * 当前进度
     */
    public int progress = 0;

    /**
     * 宽度
     */
    public int viewWidth;
    /**
     * 高度
     */
    public int viewHeight;
    /**
     * 画圆所在的距形区域
     */
    public RectF arcRect;

    /**
     * 圆环画笔
     */
    public final Paint basePaint;
    /**
     * 进度画笔
     */
    public final Paint progressPaint;
    /**
     * Overwritten in the constructor with 4dp converted to pixels; it sets both ring stroke widths
     * and the half-stroke inset of arcRect.
     */
    public int strokeWidth = 8;
    public int textStrokeWidth = 2;
    /**
     * Recomputed on every draw from viewHeight, so a value set from outside does not last.
     */
    public int textSize;
    public String hint1;
    public String hint2;

    /**
     * Created on the first onLayout only, centred on the size at that time; later size changes
     * keep the old centre.
     */
    public SweepGradient gradient;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = dp2px(context, 4);
        this.context = context;
        this.progressStartColor = ContextCompat.getColor(context, R.color.progress_start);
        this.secondaryColor = ContextCompat.getColor(context, R.color.progress_secondary);
        this.progressMidColor = ContextCompat.getColor(context, R.color.progress_mid);
        this.trackColor = ContextCompat.getColor(context, R.color.progress_track);
        this.percentTextColor = ContextCompat.getColor(context, R.color.progress_text);
        this.hintTextColor = ContextCompat.getColor(context, R.color.progress_text);
        arcRect = new RectF();
        // Shared by the track and all the text, so onDraw sets its colour, style, width and size
        // again before each use, and the order of those calls matters.
        basePaint = new Paint();
        basePaint.setAntiAlias(true);
        basePaint.setDither(true);
        basePaint.setStrokeCap(Paint.Cap.ROUND);

        // Its colour is only a fallback: once onLayout installs the sweep gradient as the shader,
        // the shader supplies the arc colours.
        progressPaint = new Paint();
        //设置画笔抗锯齿
        progressPaint.setAntiAlias(true);
        //设置抖动
        progressPaint.setDither(true);
        //设置画笔样式为圆角
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        //设置画笔粗细
        progressPaint.setStrokeWidth(strokeWidth);
        //设置画笔样式为描边
        progressPaint.setStyle(Paint.Style.STROKE);
        //设置画笔颜色
        progressPaint.setColor(progressStartColor);
        progressPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    /**
     * No clamping: values above maxProgress sweep past a full turn, and the text shows the raw
     * number.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressNotInUiThread(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    /**
     * dp转px
     */
    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to the nearest pixel, e.g. 4dp at density 2.75 gives
        // 11.0 + 0.5, truncated to 11.
        return (int) (dp * density + 0.5f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        basePaint.setColor(trackColor);
        basePaint.setStyle(Paint.Style.STROKE);
        basePaint.setStrokeWidth(strokeWidth);
        // 0度在x正半轴上，正值表示顺时针。
        float startAngle = -90;
        float sweepAngle = 360;
        // false表示仅绘制圆弧
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, basePaint);
        // The float cast keeps the ratio from truncating to zero; progress 25 of 100 gives 0.25 *
        // 360 = 90 degrees, from 12 to 3 o'clock.
        sweepAngle = (float) progress / maxProgress * 360;
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, progressPaint);
        basePaint.setStrokeWidth(textStrokeWidth);
        // Uses the raw progress value, not its ratio to maxProgress, so it reads as a percentage
        // only when maxProgress is 100.
        String txt = progress + "%";
        // A quarter of the height; adding half of it to the centre line puts the baseline so the
        // digits sit roughly centred, e.g. height 200 gives size 50 and baseline 125.
        textSize = viewHeight / 4;
        basePaint.setTextSize(textSize);
        basePaint.setColor(this.percentTextColor);
        final int width = (int) basePaint.measureText(txt, 0, txt.length());
        basePaint.setStyle(Paint.Style.FILL);
        // Integer halves of the measured width centre the text on viewWidth.
        canvas.drawText(txt, viewWidth / 2 - width / 2, viewHeight / 2 + textSize / 2, basePaint);

        if (!TextUtils.isEmpty(hint1)) {
            basePaint.setStrokeWidth(textStrokeWidth);
            // Hints use an eighth of the height, and hint1's baseline sits around the upper
            // quarter, e.g. height 200 gives size 25 and baseline 50 + 12 = 62.
            textSize = viewHeight / 8;
            basePaint.setTextSize(textSize);
            basePaint.setColor(this.hintTextColor);
            final int width2 = (int) basePaint.measureText(hint1, 0, hint1.length());
            basePaint.setStyle(Paint.Style.FILL);
            canvas.drawText(hint1, viewWidth / 2 - width2 / 2, viewHeight / 4 + textSize / 2, basePaint);
        }

        if (!TextUtils.isEmpty(hint2)) {
            basePaint.setStrokeWidth(textStrokeWidth);
            textSize = viewHeight / 8;
            basePaint.setTextSize(textSize);
            basePaint.setColor(this.hintTextColor);
            final int width2 = (int) basePaint.measureText(hint2, 0, hint2.length());
            basePaint.setStyle(Paint.Style.FILL);
            // hint2 mirrors hint1 in the lower quarter: height 200 gives baseline 150 + 12 = 162.
            canvas.drawText(hint2, viewWidth / 2 - width2 / 2, viewHeight * 3 / 4 + textSize / 2, basePaint);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (gradient == null) {
            int[] mColors = new int[4];
            mColors[0] = progressStartColor;
            mColors[1] = progressMidColor;
            mColors[2] = progressMidColor;
            mColors[3] = progressStartColor;

            // The colours go start, mid, mid, start, so both ends of the ring share the start
            // colour; positions before 0.25 take the first colour.
            gradient = new SweepGradient(getWidth() / 2, getHeight() / 2, mColors, new float[]{0.25f, 0.45f, 0.75f, 1f});

            Matrix matrix = new Matrix();
            // Turns the gradient origin 135 degrees anticlockwise from 3 o'clock, so stop 0.25
            // lands at -45 degrees (upper right) and stop 0.75 at 135 degrees (lower left).
            matrix.setRotate(-135, getWidth() / 2, getHeight() / 2);
            gradient.setLocalMatrix(matrix);
            progressPaint.setShader(gradient);
        }

        // Uses the shorter side for both dimensions so the ring stays circular; in a non-square
        // view it is anchored at the top-left corner, not centred.
        viewWidth = getWidth();
        viewHeight = getHeight();
        if (viewWidth != viewHeight) {
            viewWidth = viewHeight = Math.min(viewWidth, viewHeight);
        }

        // A stroke is centred on its path, so insetting by half the width keeps the ring inside
        // the bounds, e.g. strokeWidth 11 gives an inset of 5.
        arcRect.left = strokeWidth / 2;
        arcRect.top = strokeWidth / 2;
        arcRect.right = viewWidth - strokeWidth / 2;
        arcRect.bottom = viewHeight - strokeWidth / 2;
    }

    /**
     * These accessors read and write hint1 and hint2 without invalidating, so a new hint appears
     * only on the next redraw.
     */
    public String getmTxtHint1() {
        return hint1;
    }

    public void setmTxtHint1(String mTxtHint1) {
        this.hint1 = mTxtHint1;
    }

    public String getmTxtHint2() {
        return hint2;
    }

    public void setmTxtHint2(String mTxtHint2) {
        this.hint2 = mTxtHint2;
    }
}
