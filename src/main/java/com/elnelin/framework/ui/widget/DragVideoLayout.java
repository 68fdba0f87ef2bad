/*
 * A FrameLayout that lets the user drag one child, the one with id iv_fake_video, through a
 * ViewDragHelper whose drag rules live in DragStateCallback. onFinishInflate picks that child, and
 * the touch methods pass events to the helper. computeScroll keeps any settle animation the helper
 * starts running frame by frame.
 */
package com.elnelin.framework.ui.widget;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.elnelin.framework.R;

public class DragVideoLayout extends FrameLayout {
    ViewDragHelper dragHelper;

    View dragView;

    public DragVideoLayout(Context context) {
        this(context, null);
    }

    public DragVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDragHelper();
    }

    private void initDragHelper() {
        // A sensitivity of 1.0 keeps the helper's default touch slop.
        dragHelper = ViewDragHelper.create(this, 1.0F, new DragStateCallback(this));
        // 15: track all edges
        dragHelper.setEdgeTrackingEnabled(15);
    }

    @Override
    public void computeScroll() {
        // continueSettling returns true while a settle is still moving the view, so another frame
        // is requested until the view stops.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child with that id is used; any later child with the same id is ignored.
        for (int i = 0 ; i < getChildCount() ; i++) {
            if (getChildAt(i).getId() == R.id.iv_fake_video) {
                dragView = getChildAt(i);
                break;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View findDragViewAt;
        int onDragView = 0;
        // Action 0 is ACTION_DOWN; only a down that lands inside the drag view sets the flag.
        if (ev.getAction() == 0 && (findDragViewAt = findDragViewAt((int)ev.getX(), (int)ev.getY())) != null && findDragViewAt == dragView) {
            onDragView = 1;
        }
        // For such a down the helper gets the event directly, and super returns its default of
        // false, so the layout does not intercept and the child still sees the touch. Every other
        // event goes through shouldInterceptTouchEvent, which claims the gesture once the helper
        // starts a drag.
        if (onDragView != 0) {
            dragHelper.processTouchEvent(ev);
            return super.onInterceptTouchEvent(ev);
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true keeps the rest of the gesture coming here, so the helper sees every move
        // and the final up.
        dragHelper.processTouchEvent(event);
        return true;
    }

    public View findDragViewAt(int x, int y) {
        // Bounds are in this layout's coordinates, with right and bottom excluded. For a view at
        // left 20 and right 120, a touch at x 119 hits and a touch at x 120 misses.
        if (x >= dragView.getLeft() && x < dragView.getRight() && y >= dragView.getTop() && y < dragView.getBottom()) {
            return dragView;
        }
        return null;
    }
}
