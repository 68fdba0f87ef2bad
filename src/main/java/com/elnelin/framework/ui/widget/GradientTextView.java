/*
 * Draws text filled with a horizontal linear gradient, from startColor at the left edge to
 * endColor at the right. Both colours come from XML attributes and default to the current text
 * colour. A scrolling marquee can be switched on or off. The shader is rebuilt on every draw, so
 * it always spans the measured width.
 */
package com.elnelin.framework.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.elnelin.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GradientTextView extends AppCompatTextView {
    public Shader shader;
    public int endColor;
    public int startColor;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // A null positions array spreads the two colours evenly, CLAMP extends the end colours
        // past the edges, and equal colours draw solid text.
        this.shader = new LinearGradient(0.0f, 0.0f, (float) getMeasuredWidth(), 0.0f, new int[]{this.startColor, this.endColor}, null, Shader.TileMode.CLAMP);
        getPaint().setShader(this.shader);
        super.onDraw(canvas);
    }

    /**
     * A marquee needs single-line text and the selected state, and a repeat limit of -1 scrolls
     * forever; turning it off restores end ellipsis and multi-line text.
     */
    public final void setMarqueeEnable(boolean enable) {
        if (enable) {
            setEllipsize(TextUtils.TruncateAt.MARQUEE);
            setSingleLine(true);
            setMarqueeRepeatLimit(-1);
            setSelected(true);
            return;
        }
        setEllipsize(TextUtils.TruncateAt.END);
        setSingleLine(false);
        setMarqueeRepeatLimit(0);
        setSelected(false);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        // Mask 4 replaces defStyleAttr with 0, and since bit 2 is clear, attrs is kept.
        this(context, attrs, 0, 4, null);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The defaults are read after super, so they reflect any textColor already applied from
        // XML or a style.
        this.startColor = getCurrentTextColor();
        this.endColor = getCurrentTextColor();
        Intrinsics.checkNotNullParameter(context, "context");
        if (attrs != null) {
            TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.GradientTextView);
            Intrinsics.checkNotNullExpressionValue(styledAttributes, "context.obtainStyledAttr…entTextView\n            )");
            this.startColor = styledAttributes.getColor(R.styleable.GradientTextView_startColor, getCurrentTextColor());
            this.endColor = styledAttributes.getColor(R.styleable.GradientTextView_endColor, getCurrentTextColor());
            // Recycling returns the typed array for reuse, so it must not be read afterwards.
            styledAttributes.recycle();
        }
    }

    /**
     * Bit 2 of mask drops attrs and bit 4 sets defStyleAttr to 0; the marker argument is ignored.
     */
    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }
}
