/*
 * Draws two waveforms side by side on one horizontal centre line, the first in leftWaveColor and
 * the second in rightWaveColor. Each track gets a tick ruler with m:ss labels along the top edge,
 * and a vertical marker is drawn at the view's middle. All geometry lives in the shared trackInfo
 * object: baseline and scale are the left x of the first and second track, and gain and offset are
 * their widths in pixels. setTwoTrackInfo fills the widths, onLayout centres both starts once, and
 * setVoiceAlign later moves them and requests a redraw, after which onDraw reads those positions.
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

public class JoinTrackView extends View {
    /**
     * Shared, mutable model read by onDraw and written by setTwoTrackInfo, onLayout and
     * setVoiceAlign; while it is null, onDraw draws nothing and setVoiceAlign returns early.
     */
    public DualWaveformSmoother trackInfo;
    public int textTopMargin = DensityUtils.dip2px(10);
    public int shortTickLength = DensityUtils.dip2px(2);
    public int longTickLength = DensityUtils.dip2px(5);
    public Paint wavePaint;
    public Paint tickPaint;
    public Paint textPaint;
    public Paint centerPaint;
    public int leftWaveColor;
    public int rightWaveColor;
    /**
     * Set after the first layout so that later layout passes do not reset the positions chosen by
     * setVoiceAlign back to the centre.
     */
    public boolean laidOut = false;
    public JoinTrackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JoinTrackView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(context, attrs);
    }

    public final void initPaints(Context context, AttributeSet attrs) {

        Resources r = this.getResources();
        centerPaint = new Paint();
        centerPaint.setAntiAlias(false);
        centerPaint.setDither(true);
        centerPaint.setColor(r.getColor(R.color.Y));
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
        // Colours swapped into wavePaint during onDraw so that both tracks and their centre lines
        // can share one Paint.
        leftWaveColor = r.getColor(R.color.b);
        rightWaveColor = r.getColor(R.color.v);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn unless both tracks have a positive length and non-null values.
        if (trackInfo == null || trackInfo.length <= 0 || trackInfo.values == null || trackInfo.secondLength <= 0 || trackInfo.secondValues == null) {
            return;
        }
        final int viewWidth  = getMeasuredWidth();
        final int viewHeight = getMeasuredHeight();
        final int topMargin = 0;
        final int centerMargin = viewHeight / 2;
        wavePaint.setColor(leftWaveColor);
        int measuredWidth =  viewWidth ;
        // Rounding the start x keeps every waveform column and tick on a whole pixel.
        float indent = Math.round(trackInfo.baseline);
        int sampleIndex=0;
        // One column per pixel, reading every second value: with length 1000, gain is 500 and
        // sampleIndex runs 0, 2, ..., 998. Columns at x ≤ 0 are skipped but still advance
        // sampleIndex, so the part scrolled off the left edge stays in step with its data.
        for (int i = 0; i < trackInfo.gain; i += 1) {
            float localLeft = indent + i;
            if (localLeft > 0) {
                // Half-height bar mirrored about the centre line; a normalized value of 1 would
                // span the full view height.
                final float value = (viewHeight * trackInfo.normalizedAt(sampleIndex, trackInfo.maxValue, trackInfo.length, trackInfo.values) / 2f);
                canvas.drawLine(localLeft, centerMargin - value,  localLeft, centerMargin +  value, wavePaint);
            }
            sampleIndex +=  2;
        }
        // one tick every 25 px, i.e. one second of audio
        float tickX = indent;
        int tickIndex = 0;
        // gain / 25 ticks in integer division: a 500 px track gets 20 ticks, and the ticks at
        // index 0 and 10 get labels.
        for (int i = 0; i < trackInfo.gain / 25; i += 1) {
            canvas.drawLine(tickX, topMargin, tickX, topMargin + (tickIndex % 5 == 0 ? longTickLength : shortTickLength), tickPaint);
            if (tickIndex % 10 == 0) {
                // Label is minutes:seconds with the seconds zero-padded, e.g. tick 70 gives
                // "1:10"; only multiples of 10 are labelled, and every fifth tick is drawn long.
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
                // Text is centred on the tick; its baseline sits textHeight + textTopMargin below
                // the top so it clears the tick marks.
                canvas.drawText(text, tickX - (textWidth / 2), topMargin + textHeight + textTopMargin, textPaint);
            }
            tickIndex += 1;
            tickX += 25;
        }

        // Centre line spanning the first track, still drawn in leftWaveColor.
        canvas.drawLine( indent, centerMargin,  indent + trackInfo.gain, centerMargin, wavePaint);

        wavePaint.setColor(rightWaveColor);
        float indent2 = Math.round(trackInfo.scale);
        int sampleIndex2=0;
        for (int i = 0; i < trackInfo.offset; i += 1) {
            float localRight = indent2 + i;
            // This loop stops as soon as x passes the view width.
            if (localRight > measuredWidth) {
                break;
            }
            if (localRight > 0) {
                final float value = (viewHeight * trackInfo.normalizedAt(sampleIndex2, trackInfo.secondMaxValue, trackInfo.secondLength, trackInfo.secondValues) / 2f);
                canvas.drawLine(localRight, centerMargin - value,  localRight, centerMargin +  value, wavePaint);
            }
            sampleIndex2 +=  2;
        }

        float tickX2 = indent2;
        int tickIndex2 = 0;
        for (int i = 0; i < trackInfo.offset/25; i += 1) {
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

        canvas.drawLine( indent2, centerMargin,  indent2 + trackInfo.offset, centerMargin, wavePaint);

        // Fixed marker at the view's horizontal middle, drawn last so it sits on top of both
        // tracks.
        float centerX  =  viewWidth / 2;
        canvas.drawLine(centerX,0f,  centerX, viewHeight, centerPaint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only the first layout recentres; if trackInfo is still null at that point,
        // setTwoTrackInfo does the centring itself from the measured width.
        if(!laidOut) {
            if (trackInfo != null) {
                trackInfo.baseline = getMeasuredWidth()/2f;
                trackInfo.scale = getMeasuredWidth()/2f;
            }
            laidOut = true;
        }
    }


    /**
     * Requires non-null info. Starts both tracks at the middle and sets each pixel width to half
     * its value count, matching the two-values-per-pixel step in onDraw. It does not request a
     * redraw itself; setVoiceAlign does.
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
        float deltaTime = Math.abs((mixVoiceAlign / 2f / 1000f));
        float middleX =getMeasuredWidth()/2f;
        // x at which the first track would start if it ended exactly on the middle.
        float oneTrackStartX = middleX - trackInfo.gain;
        // A positive offset opens a gap. With width 1080, gain 500 and offset 2000 ms, deltaTime
        // is 1, baseline 15 and scale 565, so the first track ends at 515 and the second starts at
        // 565, 50 px (2 s) apart.
        if (mixVoiceAlign > 0) {
            trackInfo.baseline = oneTrackStartX - deltaTime * 25;
            trackInfo.scale = middleX + deltaTime * 25;
        } else {
            // A zero or negative offset overlaps the tracks by 2 * deltaTime * 25 px. Once half of
            // that reaches the middle, the second track is pinned at x = 0 and the first ends at 2
            // * deltaTime * 25, keeping the same overlap. With width 1080, gain 500 and offset
            // -50000 ms: deltaTime 25, scale 0, baseline 750, first track ending at 1250.
            if(deltaTime*25 >= middleX) {
                trackInfo.baseline = oneTrackStartX + deltaTime * 25 * 2 - middleX;
                trackInfo.scale =0;
            }else{
                // Symmetric overlap: with width 1080, gain 500 and offset -2000 ms, baseline is 65
                // (the first track ends at 565) and scale is 515.
                trackInfo.baseline = oneTrackStartX + deltaTime * 25;
                trackInfo.scale =middleX - deltaTime *  25;
            }
        }
        invalidate();
    }
}
