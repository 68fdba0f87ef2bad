/*
 * Lets the user drag any child of this FrameLayout freely with ViewDragHelper and, on release, can
 * snap it to the left or right screen edge. Touch events reach the helper through
 * onInterceptTouchEvent and onTouchEvent. onViewReleased records the drop position in left and top
 * and starts a settle animation, which computeScroll advances frame by frame. Once a position is
 * stored, onLayout no longer lays out the children, so they keep their dragged place.
 */
package com.elnelin.framework.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.customview.widget.ViewDragHelper;

import androidx.core.view.ViewCompat;

/**
 * 可以拖动的View
 */
public class DragLayout extends FrameLayout {

    //拖动帮助类
    public ViewDragHelper dragHelper;
    //左边距
    public int left = -1;
    //上边距
    public int top = -1;
    /**
     * 0 leaves the child where it was dropped, 1 snaps it to the left edge, 2 to the right edge,
     * and 3 to whichever side holds the child's centre.
     */
    public int edgeMode = 0;
    /**
     * The share of the child's width left visible after snapping; 1 keeps the child fully on
     * screen, and 0.5 hides half of it past the edge.
     */
    public float edgeRatio = 1;
    /**
     * Taken from the default display at construction, so right-edge snapping is measured against
     * the screen, not this layout's width.
     */
    public int screenWidth;

    public DragLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDragHelper();
    }

    public final void initDragHelper() {
        screenWidth = computeScreenWidth(getContext());
        //第一步创建ViewDragHelper对象
        dragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            /**
             * 用来检查是否捕捉到子View
             */
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                // Every child can be captured, whichever pointer touches it.
                return true;
            }

            /**
             * 水平方向拖拽范围
             */
            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                // A positive range lets the helper's touch-slop check treat horizontal movement on
                // a clickable child as a drag.
                return getMeasuredWidth() - child.getMeasuredWidth();
            }

            /**
             * 垂直方向拖拽范围
             */
            @Override
            public int getViewVerticalDragRange(@NonNull View child) {
                return getMeasuredHeight() - child.getMeasuredHeight();
            }

            /**
             * 用来控制子View水平移动的位置，包括位移和位移事件处理,移动中execute多次
             */
            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                // Returned unchanged, so drags have no bounds and the child can leave the layout.
                return left;
            }

            /**
             * 用来控制子View垂直移动的位置，包括位移和位移事件处理
             */
            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                return top;
            }

            /**
             * 抬起后执行
             */
            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                super.onViewReleased(releasedChild, xvel, yvel);
                final int childWidth = releasedChild.getWidth();
                final int childHeight = releasedChild.getHeight();
                final int left = releasedChild.getLeft();
                final int top = releasedChild.getTop();
                // Both fields start at -1; once written, onLayout stops calling super, so the drop
                // point survives relayouts.
                DragLayout.this.top = top;
                DragLayout.this.left = left;
                switch (edgeMode) {
                    // With childWidth 200 and edgeRatio 0.5, mode 1 gives left = -100, and mode 2
                    // on a 1080px screen gives 1080 - 100 = 980.
                    case 1:
                        DragLayout.this.left = -(int) (childWidth * (1 - edgeRatio));
                        break;
                    case 2:
                        DragLayout.this.left = screenWidth - (int) (childWidth * edgeRatio);
                        break;
                    case 3:
                        DragLayout.this.left = -(int) (childWidth * (1 - edgeRatio));
                        // Compares the child's centre with the screen's centre: a 200px child
                        // dropped at left 500 has its centre at 600 > 540, so it snaps right.
                        if ((left + childWidth / 2) > (screenWidth / 2)) {
                            DragLayout.this.left = screenWidth - (int) (childWidth * edgeRatio);
                        }
                        break;
                }
                // Starts the animation towards the target; computeScroll keeps it moving.
                dragHelper.settleCapturedViewAt(DragLayout.this.left, DragLayout.this.top);
                invalidate();
            }

            /**
             * 子View被捕获时调用
             */
            @Override
            public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
                super.onViewCaptured(capturedChild, activePointerId);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //第二步传递给viewDragHelper
        dragHelper.processTouchEvent(event);
        // The helper sees every event, but an event counts as consumed only when it lands on a
        // visible child, so touches on empty space fall through to the views below.
        return isTouchOnChild(event);
    }

    public final boolean isTouchOnChild(MotionEvent event) {
        Rect rect = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // getX and getY include translation, so the hit area follows the child's drawn
            // position.
            rect.set((int) child.getX(), (int) child.getY(), (int) child.getX() + child.getWidth(), (int) child.getY() + child.getHeight());
            if (rect.contains((int) event.getX(), (int) event.getY())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //第二步：传递给 viewDragHelper
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Skipping super after the first drop leaves children where the helper moved them; later
        // changes of children or size get no new layout from super.
        if (this.left == -1 && this.top == -1) {
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // continueSettling returns true while the settle animation still has frames, and each such
        // frame posts the next redraw.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(DragLayout.this);
        }
    }

    public int computeScreenWidth(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);// 获取屏幕信息
        return outMetrics.widthPixels;
    }
}
