/*
 * A URLSpan whose drawing drops the underline.
 */
package com.elnelin.framework.utils;

import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * A link in a dialog's text, drawn in the link colour without the underline.
 */
public class NoUnderLineURLSpan extends URLSpan {

    public NoUnderLineURLSpan(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Runs after super, which sets the link colour and the underline, so the underline is
        // switched off last.
        ds.setUnderlineText(false);
    }
}
