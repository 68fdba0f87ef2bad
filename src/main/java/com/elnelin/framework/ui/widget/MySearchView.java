/*
 * Restyles the inner children of an appcompat SearchView: the close button, the frame around the
 * query field, and the query text field itself, each found by its appcompat id. Every setter does
 * nothing if its child is not found. setMyQueryHint styles the text field first and then calls
 * buildHintWithIcon, so the inline icon is sized from the field's final pixel text size.
 */
package com.elnelin.framework.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.elnelin.R;

import androidx.core.view.ViewCompat;

import androidx.core.content.res.ResourcesCompat;

public class MySearchView extends SearchView {

    public MySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Converts dp to pixels with the display metrics and truncates the result, so 14 dp at density
     * 2.0 gives 28 and 14 dp at density 1.5 gives 21.
     */
    public final int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics()
        );
    }

    /**
     * Returns four spaces with an image span on index 1, followed by the hint. The drawable must
     * exist, because its bounds are set with no null check.
     */
    public final CharSequence buildHintWithIcon(CharSequence hint, int textSizePx) {
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.b, null);
        drawable.setBounds(0, 0, textSizePx, textSizePx); // icon size = text size

        // Index 0 is a space in front of the icon, and indices 2 and 3 separate the icon from the
        // hint text.
        SpannableStringBuilder builder = new SpannableStringBuilder("    ");
        // The second space is a placeholder, replaced by the icon
        builder.setSpan(
                new ImageSpan(drawable, ImageSpan.ALIGN_CENTER),
                1, 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // The span is exclusive at both ends, so the appended hint text does not grow the image
        // span.
        builder.append(hint);
        return builder;
    }

    /**
     * Replaces the close button's own click handling with the given listener.
     */
    public void setMyCloseBtnListener(OnClickListener listener) {
        ImageView imageView = findViewById(androidx.appcompat.R.id.search_close_btn);
        if (imageView == null) return;
        imageView.setOnClickListener(listener);
    }

    /**
     * The background goes on the frame that wraps the text field, not on the whole SearchView.
     */
    public void setMyQueryBackground(Drawable drawable) {
        View searchEditFrame = findViewById(androidx.appcompat.R.id.search_edit_frame);
        if (searchEditFrame == null) return;
        ViewCompat.setBackground(searchEditFrame, drawable);
    }

    public void setMyQueryHint(CharSequence hint) {
        TextView textView = findViewById(androidx.appcompat.R.id.search_src_text);
        if (textView == null) return;
        textView.setIncludeFontPadding(false);
        // Sets the left padding to 14 dp and resets top, right and bottom padding to zero.
        textView.setPadding(dpToPx(14), 0, 0, 0);
        textView.setTextColor(getResources().getColor(R.color.Y));
        // This must run before the hint is built, because getTextSize then returns the new size in
        // pixels. At density 3, 14 dp becomes 42 px, so the icon is 42 by 42.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setHintTextColor(getResources().getColor(R.color.m));

        // Add icon to hint
        textView.setHint(buildHintWithIcon(hint, (int) textView.getTextSize()));
        textView.setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Writes straight into the inner text field instead of going through SearchView.setQuery.
     */
    public void setMyQueryTxt(CharSequence txt) {
        TextView textView = findViewById(androidx.appcompat.R.id.search_src_text);
        if (textView == null) return;
        textView.setText(txt);
    }
}
