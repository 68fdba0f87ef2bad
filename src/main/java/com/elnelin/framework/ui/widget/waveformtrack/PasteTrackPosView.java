/*
 * Draws one waveform across the view's vertical middle with a tick ruler and m:ss labels along the
 * top, plus a fixed vertical marker at the horizontal middle. The shared trackInfo holds the start
 * x (baseline) and the pixel width (gain). setOneTrackInfo loads the track and centres its start,
 * and onLayout centres it once after the first layout. setPastePos slides the waveform so the
 * chosen time sits under the marker; each of these changes is followed by onDraw.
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

import app.waveform.WaveformSmoother;

public class PasteTrackPosView extends View {
    /**
     * Shared, mutable model; while it is null, onDraw draws nothing and setPastePos returns early.
     */
    public WaveformSmoother trackInfo;
    public float textTopMargin;
    public int shortTickLength;
    public int longTickLength;
    public Paint wavePaint;
    public Paint tickPaint;
    public Paint textPaint;
    public Paint centerPaint;
    public boolean laidOut = false;
    public PasteTrackPosView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasteTrackPosView(Context context, AttributeSet attrs, int defStyle) {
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
        textTopMargin = DensityUtils.dip2px(10);
        shortTickLength = DensityUtils.dip2px(2);
        longTickLength = DensityUtils.dip2px(5);
        int primaryColor = r.getColor(R.color.y);
        textPaint = new Paint();
        textPaint.setTextSize(DensityUtils.dip2px(12));
        textPaint.setAntiAlias(false);
        textPaint.setDither(true);
        textPaint.setColor(primaryColor);

        textPaint.setShadowLayer(2, 1, 1, getResources().getColor(R.color.o));

        tickPaint = new Paint();
        tickPaint.setStrokeWidth(DensityUtils.dip2px(1));
        tickPaint.setColor(primaryColor);

        wavePaint = new Paint();
        wavePaint.setColor(r.getColor(R.color.b));
        wavePaint.setAntiAlias(false);
        wavePaint.setDither(true);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a track with a positive length and non-null values is set.
        if (trackInfo == null || trackInfo.length <= 0 || trackInfo.values == null) {
            return;
        }
        final int viewWidth  = getMeasuredWidth();
        final int viewHeight = getMeasuredHeight();
        float indent = Math.round(trackInfo.baseline);
        int topMargin = 0;
        int centerMargin = viewHeight / 2;
        int measuredWidth =  viewWidth ;
        int sampleIndex=0;
        // One column per pixel, reading every second value. Columns past the right edge end the
        // loop, and those at x ≤ 0 are skipped while sampleIndex still advances.
        for (int i = 0; i < trackInfo.gain; i += 1) {
            float localX = indent +  i ;
            if (localX > measuredWidth) {
                break;
            }
            if (localX > 0) {

                // Half-height bar mirrored about the middle; a normalized value of 1 would fill
                // the view's height.
                final float value = (viewHeight * trackInfo.normalizedAt(sampleIndex) / 2f);
                canvas.drawLine(localX, centerMargin - value, localX, centerMargin +  value, wavePaint);
            }
            sampleIndex +=  2;
        }
        // one tick every 25 px, i.e. one second of audio
        float tickX = indent;

        int tickIndex = 0;
        // gain / 25 ticks: a 750 px track gets 30 ticks, labelled at 0, 10 and 20 as "0:00",
        // "0:10" and "0:20".
        for (int i = 0; i < trackInfo.gain/25; i += 1) {

            if (tickX > measuredWidth) {
                break;
            }
            // Every fifth tick is long.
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
                // Label is centred on its tick, with its baseline textTopMargin below its own
                // height from the top so it clears the ticks.
                canvas.drawText(text, tickX - (textWidth / 2), topMargin + textHeight + textTopMargin, textPaint);
            }
            tickIndex += 1;
            tickX += 25;
        }
        canvas.drawLine( indent, centerMargin,  indent +  trackInfo.gain, centerMargin, wavePaint);

        // Marker at the horizontal middle, the reference point that setPastePos aligns against.
        float centerX  =  viewWidth / 2;
        canvas.drawLine(centerX,0f,  centerX, viewHeight, centerPaint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Centres the track only on the first layout, so a position set by setPastePos survives
        // later layout passes.
        if(!laidOut) {
            if (trackInfo != null) {
                trackInfo.baseline = getMeasuredWidth()/2f;
            }
            laidOut = true;
        }
    }


    /**
     * Requires non-null info; the width is half the value count, matching the two-values-per-pixel
     * step in onDraw. Before the first measure, getMeasuredWidth is 0, and onLayout then supplies
     * the centring.
     */
    public void setOneTrackInfo(WaveformSmoother info) {
        trackInfo = info;
        trackInfo.baseline =getMeasuredWidth()/2f;
        trackInfo.gain=trackInfo.length/2;
        invalidate();
    }

    public void setPastePos(float pastePos) {
        if(trackInfo==null){
            return;
        }
        // pastePos in seconds; 25 px per second
        float middleX =getMeasuredWidth()/2f;
        // Puts the point pastePos seconds into the track under the middle marker: width 1080 and
        // pastePos 4 give baseline 440, so the track starts 100 px left of the marker at 540.
        trackInfo.baseline = middleX - pastePos * 25;
        invalidate();
    }
}
