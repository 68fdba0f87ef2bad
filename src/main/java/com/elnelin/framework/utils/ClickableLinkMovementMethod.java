/*
 * Opens URL links in a TextView in the app's own web screen, CommonWebActivity, in place of the
 * default link handling. On a press it finds the character under the finger and, if a URLSpan
 * covers it, selects that link's text; on release over a link it launches the web screen with the
 * span's URL and consumes the event. A press or release away from any link clears the selection
 * and falls through to LinkMovementMethod, as do all other actions.
 */
package com.elnelin.framework.utils;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.elnelin.framework.ui.web.CommonWebActivity;

public class ClickableLinkMovementMethod extends LinkMovementMethod {

    public static ClickableLinkMovementMethod instance;

    /**
     * Creates one shared instance on first call and returns it on every later call.
     */
    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new ClickableLinkMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        final int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Turns view coordinates into text-layout coordinates: padding is removed and the
            // scroll offset added, so a touch still maps to the right character after the text has
            // scrolled.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            Layout layout = widget.getLayout();
            final int line = layout.getLineForVertical(y);
            final int off = layout.getOffsetForHorizontal(line, x);
            final URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // Only the first span at the offset is used when several overlap.
                    CommonWebActivity.launch(widget.getContext(), link[0].getURL());
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]),buffer.getSpanEnd(link[0]));
                }
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
