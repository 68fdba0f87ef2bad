/*
 * ViewDragHelper rules for DragVideoLayout: capture, position clamping and drag ranges, which the
 * helper consults during a drag.
 */
package com.elnelin.framework.ui.widget;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

/**
 * DragVideoLayout's drag rules: only its drag view (iv_fake_video) is captured, and it moves
 * anywhere inside the layout's bounds.
 */
class DragStateCallback extends ViewDragHelper.Callback {

    final DragVideoLayout layout;

    DragStateCallback(DragVideoLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        return child == layout.dragView;
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        // Keeps the child fully inside: in a 1080 px layout a 300 px child's left stays within
        // 0..780; a child wider than the layout is pinned at 0.
        return Math.max(0, Math.min(left, layout.getWidth() - child.getWidth()));
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        return Math.max(0, Math.min(top, layout.getHeight() - child.getHeight()));
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        // The same span the clamp allows on this axis; a child as wide as the layout gets 0.
        return layout.getMeasuredWidth() - child.getMeasuredWidth();
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        return layout.getMeasuredHeight() - child.getMeasuredHeight();
    }
}
