/*
 * Lets a ViewDragHelper drag any child of the DragLayout freely, then on release pulls it back
 * inside the layout and optionally docks it to a screen edge, as set by the layout's edgeMode and
 * edgeRatio. The settled position is written into the layout's left and top fields before the
 * helper animates there, so the layout and this callback share that state. The settle only moves
 * while the layout keeps driving the helper's settling after invalidate.
 */
package com.elnelin.framework.ui.widget;

import androidx.customview.widget.ViewDragHelper;

import android.view.View;

class DragLayoutCallback extends ViewDragHelper.Callback {

    final DragLayout layout;

    DragLayoutCallback(DragLayout layout) {
        this.layout = layout;
    }

    /**
     * Any child may be grabbed and moves unclamped during the drag; bounds apply only on release.
     */
    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        return true;
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        return left;
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        return top;
    }

    @Override
    public void onViewCaptured(View releasedChild, int pointerId) {
        super.onViewCaptured(releasedChild, pointerId);
    }

    /**
     * A positive range tells the helper the child can move on that axis, which lets drags start
     * over clickable children.
     */
    @Override
    public int getViewVerticalDragRange(View child) {
        return layout.getMeasuredHeight() - child.getMeasuredHeight();
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        return layout.getMeasuredWidth() - child.getMeasuredWidth();
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        super.onViewReleased(releasedChild, xvel, yvel);
        int vWidth = releasedChild.getWidth();
        int vHeight = releasedChild.getHeight();
        int left = releasedChild.getLeft();
        int top = releasedChild.getTop();
        layout.top = top;
        layout.left = left;
        // Clamp into the layout: a 100px-wide child released at left -30 gets 0, and at left 950
        // in a 1000px-wide layout gets 900.
        if (layout.top < 0) {
            layout.top = 0;
        }
        if (layout.left < 0) {
            layout.left = 0;
        }
        if (layout.top + vHeight > layout.getHeight()) {
            layout.top = layout.getHeight() - vHeight;
        }
        if (layout.left + vWidth > layout.getWidth()) {
            layout.left = layout.getWidth() - vWidth;
        }

        // Docking replaces the clamped left, while top keeps its clamp. edgeRatio is the fraction
        // left visible: width 100 and ratio 0.3 give left -70 in mode 1, and screenWidth - 30 in
        // mode 2.
        switch (layout.edgeMode) {
            case 0:
                break;
            case 1:
                //靠左
                layout.left = -(int) (vWidth * (1f - layout.edgeRatio));
                break;
            case 2:
                //靠右
                layout.left = layout.screenWidth - (int) (vWidth * layout.edgeRatio);
                break;
            case 3:
                //自动靠边
                layout.left = -(int) (vWidth * (1f - layout.edgeRatio));
                // Mode 3 picks the side by the child's centre, using the unclamped release left:
                // left 600 and width 100 on a 1080px screen give 650 > 540, so it docks right.
                if (left + vWidth / 2 > layout.screenWidth / 2) {
                    layout.left = layout.screenWidth - (int) (vWidth * layout.edgeRatio);
                }
                break;
            default:
                break;
        }

        layout.dragHelper.settleCapturedViewAt(layout.left, layout.top);
        layout.invalidate();
    }
}
