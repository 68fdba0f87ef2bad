/*
 * Draws one waveform with a 25-pixel tick ruler and m:ss labels, plus a vertical line at the
 * view's centre. setTrack stores the array, finds its maximum and requests a redraw. onDraw reads
 * every second sample, smooths and normalises it, and paints one pixel column per pair, starting
 * at pasteX. onLayout puts pasteX at the centre once, and setPastePos then moves it relative to
 * the centre at 25 px per second.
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
public class PasteTrackPosView extends View {
    public Paint centerLinePaint;
    public float textOffset;
    public int minorTickLength;
    public int majorTickLength;
    public Paint tickPaint;
    public Paint timeTextPaint;
    public Paint waveformPaint;

    //原声采样点远点偏移
    public float pasteX;
    //单个资源显示最大采样点数
    public float sampleCount;
    public double startSample;
    public double endSample;
    public int[] samples;
    //数据集合的长度
    public int sampleLength;
    /**
     * Normalisation divisor, kept at least 1 by updateMax.
     */
    public int maxValue;

    /**
     * Set by the first onLayout, so pasteX is centred only once.
     */
    public boolean initialized = false;

    public void updateMax() {
        maxValue = 1;
        for (int i = 0; i < samples.length; i++) {
            int val = samples[i];
            if (val > maxValue) {
                maxValue = val;
            }
        }
    }

    /**
     * Reads the fields directly. index is clamped to sampleLength-1; the ends average two samples
     * and interior points three, so 10, 20 and 60 give 30. sampleLength must be between 1 and
     * samples.length.
     */
    public final float smoothSample(int index) {
        int i = Math.min(index, sampleLength - 1);
        if (sampleLength < 2) {
            return samples[i];
        } else if (i == 0) {
            return samples[0] / 2.0f + samples[1] / 2.0f;
        } else if (i == sampleLength - 1) {
            return samples[sampleLength - 2] / 2.0f + samples[sampleLength - 1] / 2.0f;
        } else {
            // average of 3 neighbouring samples to smooth the wave
            return samples[i - 1] / 3.0f + samples[i] / 3.0f + samples[i + 1] / 3.0f;
        }
    }

    /**
     * Divides by maxValue and clamps to 0..1, so negative values draw nothing.
     */
    public float normalizedAmplitude(int index) {
        float amplitude = smoothSample(index) / maxValue;
        if (amplitude < 0) {
            amplitude = 0;
        }
        if (amplitude > 1) {
            amplitude = 1;
        }
        return amplitude;
    }

    public PasteTrackPosView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasteTrackPosView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context, attrs);
    }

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

    //添加数据源
    public void setTrack(int len, int[] ss, int start, int end) {
        sampleLength = len;
        samples = ss;
        startSample = start;
        endSample = end;
        updateMax();
        sampleCount = sampleLength / 2;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without data nothing is drawn, not even the centre line.
        if (sampleLength <= 0 || samples == null) {
            return;
        }

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        //绘制数据
        float x = Math.round(pasteX);

        // Column i reads sample 2i and is centred vertically, so a full-scale sample fills the
        // whole height.
        for (int i = 0, j = 0; i < sampleCount; i++, j = j + 2) {
            float amplitude = (normalizedAmplitude(j) * height) / 2f;
            float locationY = height / 2;
            canvas.drawLine(x + i, locationY - amplitude, x + i, locationY + amplitude, waveformPaint);
        }
        int m = 0, l = 0;
        // Draws sampleCount ticks 25 px apart. Every fifth tick is long, and every tenth is
        // labelled with its index, so index 30 reads 0:30.
        for (int i = 0; i < sampleCount; i++, l++) {
            float dy = 0;
            if (m % 5 == 0) {
                dy += majorTickLength;
            } else {
                dy += minorTickLength;
            }
            canvas.drawLine(x, 0, x, dy, tickPaint);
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
                canvas.drawText(text, x - textWidth / 2, textOffset + textHeight, timeTextPaint);
            }
            m++;
            x += 25;
        }

        //绘制配音位置指示线
        float center = width / 2;
        canvas.drawLine(center, 0, center, height, centerLinePaint);
    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The first layout overwrites any pasteX set through setPastePos before it.
        if (!initialized) {
            pasteX = getMeasuredWidth() / 2f;
            initialized = true;
        }
    }


    /**
     * Places the track start value·25 px left of the centre, so width 400 and value 2 give pasteX
     * 150, and a negative value moves it right. Before the view is measured, the width reads 0 and
     * the centre is taken as 0.
     */
    public void setPastePos(float value) {
        final float centerX = getMeasuredWidth() / 2f;
        // 25 px per second
        pasteX = centerX - value * 25.0f;
        invalidate();
    }

}
