/*
 * Forces an endless single-line marquee on the button label each time it attaches to a window,
 * overriding XML ellipsize and line settings; selecting it lets the marquee run without focus.
 */
package com.elnelin.framework.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

public class MarqueeButton extends Button {

    public MarqueeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setSingleLine(true);
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }
}
