/*
 * Draws two waveforms stacked in the top and bottom halves of the view, both in one colour, each
 * with its own tick ruler and m:ss labels along the top of its half. A vertical marker is drawn at
 * the horizontal middle. The shared trackInfo holds the layout: baseline and scale are the left x
 * of the upper and lower track, and gain and offset are their widths in pixels. setTwoTrackInfo
 * fills the widths, onLayout centres both starts once, and setVoiceAlign slides one track left of
 * the marker before requesting a redraw through onDraw.
 */
package com.elnelin.framework.ui.widget.waveformtrack;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.elnelin.R;
import com.elnelin.framework.utils.DensityUtils;

import app.waveform.DualWaveformSmoother;

public class MixTrackView extends View {
    /**
     * Shared, mutable model; while it is null, onDraw draws nothing and setVoiceAlign returns
     * early.
     */
    public DualWaveformSmoother trackInfo;
    public int textTopMargin = DensityUtils.dip2px(10);
    public int shortTickLength = DensityUtils.dip2px(2);
    public int longTickLength = DensityUtils.dip2px(5);
    public Paint wavePaint;
    public Paint tickPaint;
    public Paint textPaint;
    public Paint centerPaint;
    /**
     * Guards onLayout so that only the first pass recentres and later passes keep the offsets set
     * by setVoiceAlign.
     */
    public boolean laidOut = false;
    public MixTrackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MixTrackView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(context, attrs);
    }

    public final void initPaints(Context context, AttributeSet attrs) {

        Resources r = this.getResources();
        centerPaint = new Paint();
        centerPaint.setAntiAlias(false);
        centerPaint.setDither(true);
        centerPaint.setColor(r.getColor(R.color.K));
        centerPaint.setStrokeWidth(DensityUtils.dip2px(1.5f));

        int primaryColor = r.getColor(R.color.y);
        textPaint = new Paint();
        textPaint.setTextSize(DensityUtils.dip2px(12));
        textPaint.setAntiAlias(false);
        textPaint.setDither(true);
        textPaint.setColor(primaryColor);

        tickPaint = new Paint();
        tickPaint.setStrokeWidth(DensityUtils.dip2px(1));
        tickPaint.setColor(primaryColor);

        textPaint.setShadowLayer(2, 1, 1, getResources().getColor(R.color.o));
        wavePaint = new Paint();
        wavePaint.setColor(r.getColor(R.color.b));
        wavePaint.setAntiAlias(false);
        wavePaint.setDither(true);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (trackInfo == null || trackInfo.length <= 0 || trackInfo.values == null || trackInfo.secondLength <= 0 || trackInfo.secondValues == null) {
            return;
        }
        final int viewWidth  = getMeasuredWidth();
        final int viewHeight = getMeasuredHeight();
        // each track takes half of the view height
        final int oneTrackHeight = viewHeight / 2;
        float indent = Math.round(trackInfo.baseline);
        int topMargin = 0;
        // Vertical centre of the upper half: with viewHeight 400, oneTrackHeight is 200, this is
        // 100, and the lower track's centre is 300.
        int centerMargin = oneTrackHeight / 2;
        int measuredWidth =  viewWidth ;
        int sampleIndex=0;
        // One column per pixel, reading every second value. The loop stops past the right edge and
        // skips x ≤ 0 while still advancing sampleIndex, so the visible columns stay aligned with
        // their data.
        for (int i = 0; i < trackInfo.gain; i += 1) {
            float localX = indent +  i ;
            if (localX > measuredWidth) {
                break;
            }
            if (localX > 0) {
                // Scaled by the half height, so a normalized value of 1 spans exactly one track's
                // half of the view.
                final float value = (oneTrackHeight * trackInfo.normalizedAt(sampleIndex, trackInfo.maxValue, trackInfo.length, trackInfo.values) / 2f);
                canvas.drawLine(localX, centerMargin - value, localX, centerMargin +  value, wavePaint);
            }
            sampleIndex +=  2;
        }
        float tickX = indent;
        int tickIndex = 0;
        // Bounded by gain ticks rather than gain / 25, so the ruler stops at the right edge of the
        // view or after gain ticks, whichever comes first.
        for (int i = 0; i < trackInfo.gain; i += 1) {
            if (tickX > measuredWidth) {
                break;
            }
            // Every fifth tick is long and every tenth is labelled as minutes:seconds, e.g. tick
            // 130 gives "2:10".
            canvas.drawLine(tickX, topMargin, tickX, topMargin + (tickIndex % 5 == 0 ? longTickLength : shortTickLength), tickPaint);
            if (tickIndex % 10 == 0) {
                String timeStamp = (tickIndex / 60) + "";
                String seconds = (tickIndex%60)+"";
                if(tickIndex%60<10){
                    seconds = "0"+seconds;
                }
                String text = timeStamp+":"+seconds;
                Rect textBounds = new Rect();
                textPaint.getTextBounds(text, 0, text.length(), textBounds);
                int textWidth = textBounds.width();
                int textHeight = textBounds.height();
                // Label is centred on the tick and placed textTopMargin below its own height from
                // the top of this half.
                canvas.drawText(text, tickX - (textWidth / 2), topMargin + textHeight + textTopMargin, textPaint);
            }
            tickIndex += 1;
            tickX += 25;
        }
        canvas.drawLine( indent, centerMargin,  indent +  trackInfo.gain, centerMargin, wavePaint);

        float indent2 =   Math.round(trackInfo.scale);
        // Lower track: its ticks start at the top of the bottom half, and its waveform centres at
        // 1.5 × oneTrackHeight.
        topMargin = oneTrackHeight;
        centerMargin = oneTrackHeight + (oneTrackHeight / 2);
        // sampleIndex is reused, so it must be reset for the lower track to start at its first
        // value.
        sampleIndex=0;
        for (int i = 0; i < trackInfo.offset; i += 1) {
           float localRight =   indent2 + i;
            if (localRight > measuredWidth) {
                break;
            }
            if (localRight > 0) {
                final float value = (oneTrackHeight * trackInfo.normalizedAt(sampleIndex, trackInfo.secondMaxValue, trackInfo.secondLength, trackInfo.secondValues) / 2f);
                canvas.drawLine(localRight, centerMargin - value,  localRight, centerMargin +  value, wavePaint);
            }
            sampleIndex +=  2;
        }

        int tickIndex2 = 0;
        float tickX2 = indent2;
        for (int i = 0; i < trackInfo.offset; i += 1) {
            if (tickX2 > measuredWidth) {
                break;
            }
            canvas.drawLine(tickX2, topMargin, tickX2, topMargin + (tickIndex2 % 5 == 0 ? longTickLength : shortTickLength), tickPaint);
            if (tickIndex2 % 10 == 0) {
                String timeStamp = (tickIndex2 / 60) + "";
                String seconds = (tickIndex2%60)+"";
                if(tickIndex2%60<10){
                    seconds = "0"+seconds;
                }
                String text = timeStamp+":"+seconds;
                Rect textBounds = new Rect();
                textPaint.getTextBounds(text, 0, text.length(), textBounds);
                int textWidth = textBounds.width();
                int textHeight = textBounds.height();
                canvas.drawText(text, tickX2 - (textWidth / 2), topMargin + textHeight + textTopMargin, textPaint);
            }
            tickIndex2 += 1;
            tickX2 += 25;
        }

        canvas.drawLine( indent2, centerMargin,  indent2 +  trackInfo.offset, centerMargin, wavePaint);

        // Marker drawn last so it stays above both tracks.
        float centerX  =  viewWidth / 2;
        canvas.drawLine(centerX,0f,  centerX, viewHeight, centerPaint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if(!laidOut) {
            if (trackInfo != null) {
                trackInfo.baseline = getMeasuredWidth()/2f;
                trackInfo.scale = getMeasuredWidth()/2f;
            }
            laidOut = true;
        }
    }


    /**
     * Requires non-null info. Centres both starts on the middle and sets each width to half its
     * value count, matching the two-values-per-pixel step in onDraw. No redraw is requested here.
     */
    public void setTwoTrackInfo(DualWaveformSmoother info) {
        trackInfo = info;
        trackInfo.baseline =getMeasuredWidth()/2f;
        trackInfo.scale =getMeasuredWidth()/2f;
        trackInfo.gain=trackInfo.length/2;
        trackInfo.offset=trackInfo.secondLength/2;
    }


    public void setVoiceAlign(int mixVoiceAlign) {
        if(trackInfo==null){
            return;
        }
        // milliseconds to seconds; 25 px per second
        float deltaTime = Math.abs((mixVoiceAlign / 1000f));
        float middleX =getMeasuredWidth()/2f;
        // With width 1080 and offset 3000 ms, deltaTime is 3 and baseline is 465, so the upper
        // track is 75 px (3 s) in at the marker while the lower one starts there. A zero offset
        // falls to the else branch and leaves both tracks at 540.
        if (mixVoiceAlign > 0) {
            trackInfo.baseline = middleX - deltaTime * 25;
            trackInfo.scale = middleX;
        } else {
            trackInfo.baseline = middleX;
            trackInfo.scale = middleX - deltaTime *  25;
        }
        invalidate();
    }


}
