/*
 * Reduces the Visualizer base class's wave data to a single horizontal bar along the top edge, its
 * length taken from the sampled points and its paint carrying a three-colour gradient. reset()
 * loads the colours and onLayout builds the gradient from whatever colours are set at the first
 * layout. onMeasure ties the stroke thickness to the view height.
 */
package com.elnelin.framework.ui.widget.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.elnelin.R;

import visualizer.Visualizer;

public class HLineVisualizer extends Visualizer {

    public float barCount = 50;
    public LinearGradient gradient;
    public int endColor, midColor, startColor;

    public HLineVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void reset() {
        barCount = 50;
        fillPaint.setStyle(Paint.Style.FILL);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(20);
        startColor = ContextCompat.getColor(getContext(), R.color.b);
        midColor = ContextCompat.getColor(getContext(), R.color.r);
        endColor = ContextCompat.getColor(getContext(), R.color.u);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     **/
    public int dpToPx(float dip, Context cx) {
        // Converts with the display density and truncates toward zero rather than rounding.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, cx.getResources().getDisplayMetrics());
        return (int) px;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (waveData == null) {
            // don't attempt to draw if there is no data
            return;
        }

        float step = (waveData.length / barCount); // data points per sample taken

        int margin = 0;
        for (int i = 0; i < barCount; i++) {
            int index = (int) Math.ceil(i * step);
            float amplitude = Math.abs(waveData[index]);
            // For amplitude 0..127 the byte cast gives amplitude-128, so the width is
            // (128-amplitude)*width/128. Amplitude 0 gives the full width and amplitude 64 gives
            // half.
            int width = -(byte) (amplitude + 128) * getWidth() / 128;
            // Keeps the largest width over all sampled points; it starts at 0, so a zero-length
            // line is drawn if no point yields a positive width.
            if (width > margin) {
                margin = width;
            }
        }

        canvas.drawLine(0, 0, margin, 0, linePaint);
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Built only while null, so a later size change keeps the width and colours from the first
        // layout. The stops 0.25, 0.5 and 1 hold startColor over the first quarter before
        // blending.
        if (gradient == null) {
            int[] gradientColors = new int[]{startColor, midColor, endColor};
            float[] gradientMarks = new float[]{0.25f, 0.5f, 1f};
            gradient = new LinearGradient(0, 0, getWidth(), 0, gradientColors, gradientMarks, Shader.TileMode.MIRROR);
            linePaint.setShader(gradient);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Treats the measured pixel height as a dp value, so a 10 px tall view at density 3.0 gets
        // a 30 px stroke, replacing the 20 set in reset.
        linePaint.setStrokeWidth(dpToPx(getMeasuredHeight(), getContext()));
    }

    /**
     * How many data points to sample in the visualization
     *
     * @param newDensity a positive real number, min 10, max is 256. Current default is 50
     */
    public void setDensity(float newDensity) {
        // Clamps to 10..256; no colours depend on the count here.
        barCount = newDensity;
        if (barCount > 256) {
            barCount = 256;
        } else if (barCount < 10) {
            barCount = 10;
        }
    }
}
