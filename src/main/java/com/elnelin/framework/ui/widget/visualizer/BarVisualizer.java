/*
 * Draws the wave data held by the Visualizer base class as a row of vertical bars, each tinted
 * from a three-stop RGB gradient, plus one horizontal line at the bars' average end point. reset()
 * restores the defaults and calls setDensity, which clamps the bar count and rebuilds the per-bar
 * colour table that onDraw reads. A changed colorStart, colorMid or colorEnd therefore only shows
 * after setDensity or buildColors runs again.
 */
package com.elnelin.framework.ui.widget.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import visualizer.Visualizer;

public class BarVisualizer extends Visualizer {

    public float barCount = 50;
    public int barSpacing;
    public int barGap;
    // access the colors below from outside the class to customize them. RGB values.
    public int[] colorStart = new int[]{0, 216, 255};
    public int[] colorMid = new int[]{204, 0, 255};
    public int[] colorEnd = new int[]{232, 3, 94};

    public int[] gradientColors;

    public BarVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, so 2 dp at density 3.0 gives 6
     * px.
     */
    public static int dpToPx(Context con, int dp) {
        float scale = con.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5F);
    }

    @Override
    public void reset() {
        colorStart = new int[]{0, 216, 255};
        colorMid = new int[]{204, 0, 255};
        colorEnd = new int[]{232, 3, 94};
        barCount = 50;
        barGap = 4;
        fillPaint.setStyle(Paint.Style.FILL);
        linePaint.setStyle(Paint.Style.FILL);
        barSpacing = dpToPx(getContext(), 2);
        setDensity(barCount);
    }

    /**
     * Fills one colour per bar using integer division after the multiply: the first half steps
     * from colorStart toward colorMid, and the second half from colorMid toward colorEnd. With 50
     * bars half is 25, so bar 24 gets red 0 + 204*24/25 = 195 and bar 25 starts exactly at
     * colorMid.
     */
    public void buildColors() {
        gradientColors = null;
        gradientColors = new int[(int) Math.ceil(barCount)];
        int half = gradientColors.length / 2;
        for (int i = 0; i < half; i++) {
            int r = colorStart[0] + (colorMid[0] - colorStart[0]) * i / half;
            int g = colorStart[1] + (colorMid[1] - colorStart[1]) * i / half;
            int b = colorStart[2] + (colorMid[2] - colorStart[2]) * i / half;
            gradientColors[i] = Color.rgb(r, g, b);

            int r2 = colorMid[0] + (colorEnd[0] - colorMid[0]) * i / half;
            int g2 = colorMid[1] + (colorEnd[1] - colorMid[1]) * i / half;
            int b2 = colorMid[2] + (colorEnd[2] - colorMid[2]) * i / half;
            if ((half + i) < gradientColors.length) {
                gradientColors[half + i] = Color.rgb(r2, g2, b2);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (waveData == null) {
            // don't attempt to draw if there is no data
            return;
        }
        // Width left for each bar once every bar's spacing is taken off. A 1080 px view with
        // spacing 6 and 50 bars gives (1080 - 300) / 50 = 15.6.
        float barWidth = (getWidth() - barSpacing * barCount) / barCount;
        float step = waveData.length / barCount; // data points per bar

        float strokeWidth = barWidth - barGap;
        fillPaint.setStrokeWidth(strokeWidth);
        float lineHeight = 0;
        for (int i = 0; i < barCount; i++) {
            int waveDataIndex = (int) Math.ceil(i * step);
            float amplitude = Math.abs(waveData[waveDataIndex]);
            // For amplitude 0..127 the byte cast wraps amplitude+128 to amplitude-128, so this
            // comes to about amplitude*height/128. That is the y where the bar drawn up from the
            // bottom edge stops, so amplitude 0 gives y 0.
            int lineHeightPx = getHeight() + (byte) (amplitude + 128) * getHeight() / 128;
            float x = i * barWidth + barWidth / 2f + barSpacing * i;

            lineHeight += lineHeightPx;
            if (i < gradientColors.length) {
                fillPaint.setColor(gradientColors[i]);
            }
            canvas.drawLine(x, getHeight(), x, lineHeightPx, fillPaint);
        }
        // Mean of all bar end points; the full-width line with linePaint is drawn at this y.
        lineHeight = lineHeight / barCount;
        canvas.drawLine(0, lineHeight, getWidth(), lineHeight, linePaint);
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {

        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * How many bars to show in the visualization
     *
     * @param newDensity a positive real number, min 10, max is 256. Current default is 50
     */
    public void setDensity(float newDensity) {
        // Clamps to 10..256, so 300 becomes 256 and 4 becomes 10, then rebuilds the colours
        // because their count follows barCount.
        barCount = newDensity;
        if (barCount > 256) {
            barCount = 256;
        } else if (barCount < 10) {
            barCount = 10;
        }
        buildColors();
    }

}
