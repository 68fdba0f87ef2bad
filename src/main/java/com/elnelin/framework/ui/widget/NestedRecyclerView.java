/*
 * Stops a parent from stealing vertical drags on this list and releases horizontal drags to the
 * parent. On each touch-down the parent is blocked from intercepting. The first move that is wider
 * than it is tall marks the gesture as horizontal and lifts the block. Every event still reaches
 * RecyclerView's own dispatch.
 */
package com.elnelin.framework.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that keeps vertical drags for itself and hands horizontal drags to its parent.
 */
public final class NestedRecyclerView extends RecyclerView {

    /**
     * Touch-down position, measured from the current gesture's start and reset on every
     * ACTION_DOWN.
     */
    public float touchDownX;
    public float touchDownY;
    /**
     * Stays true for the rest of a gesture once set, so later moves are not checked again.
     */
    public boolean isHorizontalDrag;
    public NestedRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent vp = getParent();
        int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = ev.getX();
                touchDownY = ev.getY();
                isHorizontalDrag = false;
                // Keep the parent from intercepting until the drag direction is known
                vp.requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - touchDownX;
                float dy = ev.getY() - touchDownY;
                if (!isHorizontalDrag) {
                    // Ties count as vertical: a move with dx 5 and dy 5 keeps the parent blocked.
                    if (Math.abs(dx) > Math.abs(dy)) {
                        // Horizontal drag -> let the parent intercept
                        isHorizontalDrag = true;
                        vp.requestDisallowInterceptTouchEvent(false);
                    } else {
                        vp.requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            default:
                break;
        }
        // The event is always passed on, whatever the parent was told.
        return super.dispatchTouchEvent(ev);
    }

}
