/*
 * A single-line text view whose text scrolls as an endless marquee and is painted with a
 * horizontal two-colour gradient. The marquee is set up on each attach and the shader is rebuilt
 * on every draw.
 */
package com.elnelin.framework.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.elnelin.R;

public final class GradientVipTextView extends AppCompatTextView {

    public Shader gradientShader;

    public GradientVipTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GradientVipTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setSingleLine(true);
        setMarqueeRepeatLimit(-1);
        // A marquee only scrolls while the view is selected or focused; the -1 above repeats it
        // without limit.
        setSelected(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        gradientShader = new LinearGradient(0, 0, getMeasuredWidth(), 0,
                new int[] {
                    ContextCompat.getColor(getContext(), R.color.D),
                    ContextCompat.getColor(getContext(), R.color.I)
                }, null, Shader.TileMode.CLAMP);
        getPaint().setShader(gradientShader);
        super.onDraw(canvas);
    }
}
