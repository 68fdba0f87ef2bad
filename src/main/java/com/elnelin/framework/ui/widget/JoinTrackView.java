/*
 * Draws two amplitude waveforms on one shared row, each with its own 25-pixel time ruler along the
 * top edge, and a vertical line at the view's horizontal centre. setLeftTrack and setRightTrack
 * store the sample arrays and each track's maximum. onDraw reads every second sample, smooths and
 * normalises it, and paints one pixel column per pair of samples, starting at leftOffset or
 * rightOffset. onLayout puts both offsets at the centre once; setVoiceAlign later moves them apart
 * or together by a millisecond delay and requests a redraw. onDraw paints nothing until both
 * tracks hold data.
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
public class JoinTrackView extends View {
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
     * Divisor for normalising left samples; updateLeftMax keeps it at least 1, so the division
     * never hits zero.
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
     * onDraw switches the single waveformPaint to this colour for the left track and to
     * rightWaveformColor for the right one, so both tracks share one Paint.
     */
    public int waveformColor;
    public int rightWaveformColor;

    /**
     * Scans the whole array, not only the first leftLength entries, and starts from 1, so an
     * all-zero or all-negative array yields 1.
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
     * Clamps index to the last valid slot, sampleCount-1. The two ends average two samples and
     * interior points average three, so values 30, 60 and 90 around index 1 give 10+20+30 = 60.
     * sampleCount must be between 1 and the array length; onDraw's early return keeps it positive.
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
     * Divides the smoothed value by the track maximum and clamps it to 0..1, so negative samples
     * draw as nothing; smoothed 60 with maximum 120 gives 0.5.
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

    public JoinTrackView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JoinTrackView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context, attrs);
    }

    /**
     * Resolves colours and dp sizes once at construction. Ticks and labels share one colour, and
     * both waveform colours are kept in fields for onDraw.
     */
    public final void initPaints(Context context, AttributeSet attrs) {
        Resources resources = getResources();
        centerLinePaint = new Paint();
        centerLinePaint.setAntiAlias(true);
        centerLinePaint.setColor(resources.getColor(R.color.recordTimeText));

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
        this.waveformColor = resources.getColor(R.color.RecordingPasteText);
        this.rightWaveformColor = resources.getColor(R.color.recordingText);
    }

    //添加左侧数据源
    public void setLeftTrack(int len, int[] samples, int start, int end) {
        leftLength = len;
        leftSamples = samples;
        leftStartSample = start;
        leftEndSample = end;
        updateLeftMax();
        float totalCount = leftLength / 2.0f;
        leftSampleCount = totalCount;
    }

    //添加右侧数据源
    public void setRightTrack(int len, int[] samples, int start, int end) {
        rightLength = len;
        rightSamples = samples;
        rightStartSample = start;
        rightEndSample = end;
        updateRightMax();
        float totalCount = rightLength / 2.0f;
        rightSampleCount = totalCount;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both tracks must be set; if either is missing, not even the centre line is drawn.
        if ((leftLength <= 0 || leftSamples == null) ||(rightLength <= 0 || rightSamples == null) ) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        waveformPaint.setColor(waveformColor);
        //绘制原声
        float xLeft = Math.round(leftOffset);
        int maxHeight = height;

        // Column i reads sample j = 2i and is drawn as a vertical bar centred on the middle of the
        // view, reaching amplitude*height/2 above and below it, so a full-scale sample spans the
        // whole height.
        for (int i = 0, j = 0; i < leftSampleCount; i++, j = j + 2) {
            float amplitude = (normalizedAmplitude(j, leftMaxValue, leftLength, leftSamples) * maxHeight) / 2f;
            float locationY = maxHeight / 2;
            canvas.drawLine(xLeft + i, locationY - amplitude, xLeft + i, locationY + amplitude, waveformPaint);
        }
        int k = 0, l = 0;
        // Places a tick every 25 px from the track start, leftSampleCount/25 ticks in all. Every
        // fifth tick is long, and every tenth gets an m:ss label of its index, so tick 70 reads
        // 1:10. xLeft is advanced here only after the waveform loop has finished with it.
        for (int i = 0; i < leftSampleCount / 25.0f; i++, l++) {
            float dy = 0;
            if (k % 5 == 0) {
                dy += majorTickLength;
            } else {
                dy += minorTickLength;
            }
            canvas.drawLine(xLeft, 0, xLeft, dy, tickPaint);
            if (k % 10 == 0) {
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
                // Centres the label on its tick, textOffset plus the label's own height below the
                // top edge.
                canvas.drawText(text, xLeft - textWidth / 2, textOffset + textHeight, timeTextPaint);
            }
            k++;
            xLeft += 25;
        }

        waveformPaint.setColor(rightWaveformColor);
        //绘制配音
        float xRight = Math.round(rightOffset);

        // Repeats the left drawing for the right track in rightWaveformColor on the same centre
        // row, so where the tracks overlap the right wave paints over the left.
        for (int i = 0, j = 0; i < rightSampleCount; i++, j = j + 2) {
            float amplitude = (normalizedAmplitude(j, rightMaxValue, rightLength, rightSamples) * maxHeight) / 2f;
            float locationY = maxHeight / 2;
            canvas.drawLine(xRight + i, locationY - amplitude, xRight + i, locationY + amplitude, waveformPaint);
        }
        int m = 0, o = 0;
        for (int i = 0; i < rightSampleCount / 25.0f; i++,o++) {
            float dy = 0;
            if (m % 5 == 0) {
                dy += majorTickLength;
            } else {
                dy += minorTickLength;
            }
            canvas.drawLine(xRight, 0, xRight, dy, tickPaint);
            if (m % 10 == 0) {
                String strM = "" + (o / 60);
                int ms2 =  o % 60;
                String strSS = ms2 + "";
                if (ms2 < 10) {
                    strSS = "0" + strSS;
                }
                String text = strM + ":" + strSS;
                Rect rect = new Rect();
                timeTextPaint.getTextBounds(text, 0, text.length(), rect);
                int textWidth = rect.width();
                int textHeight = rect.height();
                canvas.drawText(text, xRight - textWidth / 2, textOffset + textHeight, timeTextPaint);
            }
            m++;
            xRight += 25;
        }

        //绘制配音位置指示线
        float center = width / 2;
        canvas.drawLine(center, 0, center, height, centerLinePaint);
    }

    public boolean initialized = false;

    /**
     * Only the first layout sets the offsets to half the width, overwriting any offsets set before
     * it; later size changes keep the current offsets.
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
     * Moves the tracks by half of |delayMs| in seconds at 25 px per second, measured from posX,
     * where the left track would end exactly at the centre. Worked through with width 400 and
     * leftSampleCount 300: delayMs 4000 gives dis 50, leftOffset -150 and rightOffset 250, while
     * delayMs -4000 gives leftOffset -50 and rightOffset 150. Once dis reaches centerX,
     * rightOffset is pinned to 0 and leftOffset becomes posX + 2·dis - centerX.
     */
    public void setVoiceAlign(int delayMs) {
        float delaySecond = Math.abs(delayMs / 2.0f / 1000.0f);
        final float centerX = getMeasuredWidth() / 2f;
        final float posX = centerX - leftSampleCount;
        if (delayMs > 0) {
            // 25 px per second
            float dis = delaySecond * 25.0f;
            leftOffset = posX - dis;
            rightOffset = centerX + dis;
        } else {
            float dis = delaySecond * 25.0f;
            if(dis>=centerX){
                leftOffset = posX + dis * 2.0f - centerX;
                rightOffset = (float) 0.0;
            }else{
                leftOffset = posX + dis;
                rightOffset = centerX - dis;
            }
        }

        invalidate();
    }


}
