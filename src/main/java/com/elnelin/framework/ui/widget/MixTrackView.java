/*
 * Draws two waveforms stacked vertically, the first in the top half and the second in the bottom
 * half, each with its own 25-pixel tick ruler and m:ss labels, plus a full-height line at the
 * centre. setLeftTrack and setRightTrack store the arrays and their maxima. onDraw reads every
 * second sample, smooths and normalises it, and paints one pixel column per pair, starting at
 * leftOffset or rightOffset. onLayout centres both offsets once; setVoiceAlign then shifts one of
 * them left by a millisecond delay and requests a redraw. Both tracks share one waveform paint and
 * colour.
 */
package com.elnelin.framework.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.elnelin.framework.R;

import com.elnelin.framework.utils.DensityUtils;
public class MixTrackView extends View {
    public Paint centerLinePaint;
    public float textOffset;
    public int minorTickLength;
    public int majorTickLength;
    public Paint tickPaint;
    public Paint timeTextPaint;
    public Paint waveformPaint;
    //左侧原声采样点远点偏移
    public float leftOffset;
    //左侧单个资源显示最大采样点数
    public float leftSampleCount;
    public double leftStartSample;
    public double leftEndSample;
    public int[] leftSamples;
    //左侧数据集合的长度
    public int leftLength;
    /**
     * Normalisation divisor for the top track, never below 1.
     */
    public int leftMaxValue;

    public int rightMaxValue;

    public int[] rightSamples;
    //右侧数据集合的长度
    public int rightLength;
    //右侧配音采样点远点偏移
    public float rightOffset;
    //右侧单个资源显示最大采样点数
    public float rightSampleCount;
    public double rightStartSample;
    public double rightEndSample;

    /**
     * Takes the largest value in the whole array, starting from 1, so zero or negative data still
     * gives a usable divisor.
     */
    public void updateLeftMax() {
        leftMaxValue = 1;
        for (int i = 0; i < leftSamples.length; i++) {
            int val = leftSamples[i];
            if (val > leftMaxValue) {
                leftMaxValue = val;
            }
        }
    }

    public void updateRightMax() {
        rightMaxValue = 1;
        for (int i = 0; i < rightSamples.length; i++) {
            int val = rightSamples[i];
            if (val > rightMaxValue) {
                rightMaxValue = val;
            }
        }
    }

    /**
     * Clamps index to sampleCount-1. The two ends average two neighbours and interior points
     * average three; a one-sample track returns that sample unchanged. sampleCount must be between
     * 1 and the array length.
     */
    public final float smoothSample(int index, int sampleCount, int[] sampleArray) {
        int i = Math.min(index, sampleCount - 1);
        if (sampleCount < 2) {
            return sampleArray[i];
        } else if (i == 0) {
            return sampleArray[0] / 2.0f + sampleArray[1] / 2.0f;
        } else if (i == sampleCount - 1) {
            return sampleArray[sampleCount - 2] / 2.0f + sampleArray[sampleCount - 1] / 2.0f;
        } else {
            // average of 3 neighbouring samples to smooth the wave
            return sampleArray[i - 1] / 3.0f + sampleArray[i] / 3.0f + sampleArray[i + 1] / 3.0f;
        }
    }

    /**
     * Divides the smoothed value by the track maximum and clamps it to 0..1, so 45 over a maximum
     * of 90 gives 0.5 and negative values give 0.
     */
    public float normalizedAmplitude(int index, int sampleMaxValue, int sampleCount, int[] sampleArray) {
        float amplitude = smoothSample(index, sampleCount, sampleArray) / sampleMaxValue;
        if (amplitude < 0) {
            amplitude = 0;
        }
        if (amplitude > 1) {
            amplitude = 1;
        }
        return amplitude;
    }

    public MixTrackView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MixTrackView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context, attrs);
    }

    /**
     * Converts every size from dp once. The centre line has its own colour resource, while ticks
     * and labels share one.
     */
    public final void initPaints(Context context, AttributeSet attrs) {
        Resources resources = getResources();
        centerLinePaint = new Paint();
        centerLinePaint.setAntiAlias(true);
        centerLinePaint.setColor(resources.getColor(R.color.mix_tips));

        centerLinePaint.setStrokeWidth(DensityUtils.dpToPx(1.5f));

        textOffset = DensityUtils.dpToPx(10.0f);
        minorTickLength = DensityUtils.dpToPx(2.0f);
        majorTickLength = DensityUtils.dpToPx(5.0f);

        int tickColor = resources.getColor(R.color.clipTips);
        timeTextPaint = new Paint();
        timeTextPaint.setTextSize(DensityUtils.dpToPx(12.0f));
        timeTextPaint.setAntiAlias(true);
        timeTextPaint.setColor(tickColor);

        tickPaint = new Paint();
        tickPaint.setStrokeWidth(DensityUtils.dpToPx(1f));
        tickPaint.setColor(tickColor);

        waveformPaint = new Paint();
        int waveformColor = resources.getColor(R.color.RecordingPasteText);
        waveformPaint.setColor(waveformColor);
        waveformPaint.setAntiAlias(true);
        waveformPaint.setDither(true);
    }

    //添加左侧数据源
    public void setLeftTrack(int len, int[] samples, int start, int end) {
        leftLength = len;
        leftSamples = samples;
        leftStartSample = start;
        leftEndSample = end;
        updateLeftMax();
        leftSampleCount = leftLength / 2;
    }

    //添加右侧数据源
    public void setRightTrack(int len, int[] samples, int start, int end) {
        rightLength = len;
        rightSamples = samples;
        rightStartSample = start;
        rightEndSample = end;
        updateRightMax();
        rightSampleCount = rightLength / 2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if ((leftLength <= 0 || leftSamples == null) || (rightLength <= 0 || rightSamples == null)) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Each track gets half the view height, and amplitudes are scaled to half of that, so a
        // full-scale bar fills only its own half.
        int maxHeight = height / 2;
        //绘制原声
        float xLeft = Math.round(leftOffset);

        int m = 0, l = 0;
        // Top track: column i reads sample 2i, with each bar centred at a quarter of the view
        // height.
        for (int i = 0, j = 0; i < leftSampleCount; i++, j = j + 2) {
            float amplitude = (normalizedAmplitude(j, leftMaxValue, leftLength, leftSamples) * maxHeight) / 2f;
            float locationY = maxHeight / 2;
            canvas.drawLine(xLeft + i, locationY - amplitude, xLeft + i, locationY + amplitude, waveformPaint);
        }
        // Draws leftSampleCount ticks 25 px apart from the track start. Every fifth tick is long,
        // and every tenth is labelled with its index as m:ss, so index 125 reads 2:05.
        for (int i = 0; i < leftSampleCount; i++, l++) {
            float dy = 0;
            if (m % 5 == 0) {
                dy += majorTickLength;
            } else {
                dy += minorTickLength;
            }
            canvas.drawLine(xLeft, 0, xLeft, dy, tickPaint);
            if (m % 10 == 0) {
                String strM = l / 60 + "";
                int ms2 = l % 60;
                String strSS = ms2 + "";
                if (ms2 < 10) {
                    strSS = "0" + strSS;
                }
                String text = strM + ":" + strSS;
                Rect rect = new Rect();
                timeTextPaint.getTextBounds(text, 0, text.length(), rect);
                int textWidth = rect.width();
                int textHeight = rect.height();
                canvas.drawText(text, xLeft - textWidth / 2, textOffset + textHeight, timeTextPaint);
            }
            m++;
            xLeft += 25;
        }

        //绘制配音
        float xRight = Math.round(rightOffset);
        // Bottom track: bars are centred at three quarters of the view height.
        for (int i = 0, j = 0; i < rightSampleCount; i++, j = j + 2) {
            float amplitude = (normalizedAmplitude(j, rightMaxValue, rightLength, rightSamples) * maxHeight) / 2f;
            float locationY = maxHeight / 2 + maxHeight;
            canvas.drawLine(xRight + i, locationY - amplitude, xRight + i, locationY + amplitude, waveformPaint);
        }
        int k = 0, o = 0;
        // Shifts the bottom ruler and its labels down by half the view height, so they start at
        // the top of the bottom half.
        float delty = maxHeight;
        for (int i = 0; i < rightSampleCount; i++, o++) {
            float dy = 0;
            if (k % 5 == 0) {
                dy += majorTickLength;
            } else {
                dy += minorTickLength;
            }
            canvas.drawLine(xRight, delty, xRight, delty + dy, tickPaint);
            if (k % 10 == 0) {
                String strM = o / 60 + "";
                int ms2 = o % 60;
                String strSS = ms2 + "";
                if (ms2 < 10) {
                    strSS = "0" + strSS;
                }
                String text = strM + ":" + strSS;
                Rect rect = new Rect();
                timeTextPaint.getTextBounds(text, 0, text.length(), rect);
                int textWidth = rect.width();
                int textHeight = rect.height();
                canvas.drawText(text, xRight - textWidth / 2, textOffset + textHeight + delty, timeTextPaint);
            }
            k++;
            xRight += 25;
        }

        //绘制配音位置指示线
        float center = width / 2;
        canvas.drawLine(center, 0, center, height, centerLinePaint);
    }

    public boolean initialized = false;

    /**
     * Only the first layout acts: both tracks start at the centre line, replacing any earlier
     * offsets, and later layouts leave the offsets alone.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!initialized) {
            leftOffset = getMeasuredWidth() / 2f;
            rightOffset = getMeasuredWidth() / 2f;
            initialized = true;
        }
    }


    /**
     * Moves one track's start left of the centre by |delayMs| seconds at 25 px per second and
     * leaves the other at the centre. With width 400, delayMs 2000 gives leftOffset 150 and
     * rightOffset 200, delayMs -2000 gives 200 and 150, and zero puts both at 200.
     */
    public void setVoiceAlign(int delayMs) {
        float delaySecond = Math.abs(delayMs / 1000.0f);
        final float centerX = getMeasuredWidth() / 2f;
        if (delayMs > 0) {
            // 25 px per second
            leftOffset = centerX - delaySecond * 25.0f;
            rightOffset = centerX;
        } else {
            leftOffset = centerX;
            rightOffset = centerX - delaySecond * 25.0f;

        }
        invalidate();
    }


}
