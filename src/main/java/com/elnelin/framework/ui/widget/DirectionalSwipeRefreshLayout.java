/*
 * A SwipeRefreshLayout that stops intercepting during a drag as soon as horizontal travel from the
 * touch-down point exceeds vertical travel. Horizontally scrolling children therefore keep the
 * gesture, while vertical pulls still reach the refresh handling.
 */
package com.elnelin.framework.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlin.jvm.internal.Intrinsics;

/** Does not intercept horizontal swipes. */
public final class DirectionalSwipeRefreshLayout extends SwipeRefreshLayout {

    public float downX;
    public float downY;
    /**
     * Reset on each ACTION_DOWN and set once a move is judged horizontal.
     */
    public boolean isHorizontalSwipe;

    public DirectionalSwipeRefreshLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        Intrinsics.checkNotNullParameter(ev, "ev");
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                isHorizontalSwipe = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // 左右滑动判断
                final float distanceX = Math.abs(ev.getX() - downX);
                final float distanceY = Math.abs(ev.getY() - downY);
                // Each move is judged on its total displacement from the down point, e.g. 30px
                // across and 10px down returns false; a tie goes to the parent.
                if (distanceX > distanceY) {
                    isHorizontalSwipe = true;
                    return false;
                }
                break;
            default:
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }
}
