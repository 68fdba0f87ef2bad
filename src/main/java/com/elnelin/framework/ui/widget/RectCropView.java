/*
 * Interactive crop box drawn over an optional background bitmap. onSizeChanged resets CropRect to
 * a centred 200 by 100 px box and applies any aspect ratio. A touch-down picks a drag mode with
 * hitTestHandle. Each move passes the change since the last event to applyDragDelta, which clamps
 * the box to the view, enforces the minimum size and the ratio, then redraws. onDraw paints, in
 * order, the bitmap, the shadow outside the box, the fill, the border, the corner handles and the
 * grid, with each layer switched by its flag. getCropRect returns a copy of the box in view
 * pixels.
 */
package com.elnelin.framework.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.elnelin.R;

/**
 * Rect crop view
 */
public class RectCropView extends View {

    /**
     * Each edge is a single bit and corners are unions of two bits. applyDragDelta tests each bit
     * separately, so a corner drag moves two edges. DRAG_INSIDE is never combined with the others.
     */
    private static final int DRAG_LEFT     = 1;
    private static final int DRAG_TOP      = 2;
    private static final int DRAG_RIGHT    = 4;
    private static final int DRAG_BOTTOM   = 8;
    private static final int DRAG_INSIDE   = 16;
    private static final int DRAG_TOP_LEFT = DRAG_TOP | DRAG_LEFT;    // 3
    private static final int DRAG_TOP_RIGHT = DRAG_TOP | DRAG_RIGHT;  // 6
    private static final int DRAG_BOTTOM_LEFT = DRAG_BOTTOM | DRAG_LEFT;  // 9
    private static final int DRAG_BOTTOM_RIGHT = DRAG_BOTTOM | DRAG_RIGHT;  // 12

    public Paint BorderPaint;
    public Paint HandlePaint;
    public Paint FillPaint;
    public RectF CropRect;
    /**
     * In raw pixels. It is both the drawn handle radius and the touch tolerance around corners and
     * edges.
     */
    public int handleRadius = 20;
    /**
     * Minimum crop width and height in pixels, kept while resizing edges.
     */
    public int MinCropSize = 30;
    /**
     * 0 means no drag is active. It is set on ACTION_DOWN and cleared on ACTION_UP.
     */
    public int dragMode = 0;
    /**
     * Holds the previous event's position, so each move applies only the change since that event.
     */
    public PointF lastTouch = new PointF();

    public RectF getCropRect() {
        return new RectF(CropRect);
    }

    // Width / height ratio of the crop rect; 0 or less leaves it free
    public float aspectRatio = 0;
    public int BorderColor;
    public int CropHandleColor2;
    public int FillColor;
    public boolean showFill;
    public boolean showShadow;
    public boolean showGrid;
    public boolean showBackgroundBitmap;
    public Bitmap backgroundBitmap;

    public RectCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The aspect ratio is read as an integer attribute. All flags default to false.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.T, 0, 0);
        try {
            BorderColor = typedArray.getColor(R.styleable.T_borderColor, getResources().getColor(R.color.Y));
            CropHandleColor2 = typedArray.getColor(R.styleable.T_cropHandleColor, getResources().getColor(R.color.Y));
            aspectRatio = typedArray.getInteger(R.styleable.T_aspectRatio, 0);
            FillColor = typedArray.getColor(R.styleable.T_fillColor, getResources().getColor(R.color.U));
            showFill = typedArray.getBoolean(R.styleable.T_showFill, false);
            showShadow = typedArray.getBoolean(R.styleable.T_showShadow, false);
            showGrid = typedArray.getBoolean(R.styleable.T_showGrid, false);
            showBackgroundBitmap = typedArray.getBoolean(R.styleable.T_showBackgroundBitmap, false);
        } finally {
            typedArray.recycle();
        }
        // initPaints needs the colors read above, and it creates CropRect, which setAspectRatio
        // uses. At this point the rect is still empty until onSizeChanged.
        initPaints();
        setAspectRatio(aspectRatio);
    }

    /**
     * Works on a copy and writes it back only at the end, so an early return leaves the box
     * unchanged. Dragging the left edge of a box with right at 100 to left 80 leaves width 20,
     * below 30, so left becomes 70.
     */
    public final void applyDragDelta(float dx, float dy) {
        RectF rect = new RectF(CropRect);
        if ((dragMode & DRAG_LEFT) == DRAG_LEFT) {
            rect.left += dx;
            if (rect.left < 0) rect.left = 0;
            if (rect.width() < MinCropSize) {
                rect.left = rect.right - MinCropSize;
            }
        }
        if ((dragMode & DRAG_TOP) == DRAG_TOP) {
            rect.top += dy;
            if (rect.top < 0) rect.top = 0;
            if (rect.height() < MinCropSize) {
                rect.top = rect.bottom - MinCropSize;
            }
        }
        if ((dragMode & DRAG_RIGHT) == DRAG_RIGHT) {
            rect.right += dx;
            if (rect.right > getWidth()) rect.right = getWidth();
            if (rect.width() < MinCropSize) {
                rect.right = rect.left + MinCropSize;
            }
        }
        if ((dragMode & DRAG_BOTTOM) == DRAG_BOTTOM) {
            rect.bottom += dy;
            if (rect.bottom > getHeight()) rect.bottom = getHeight();
            if (rect.height() < MinCropSize) {
                rect.bottom = rect.top + MinCropSize;
            }
        }
        // For top or bottom edges only, the width is rebuilt around the centre. At ratio 2 and
        // height 60, the width becomes 120. Otherwise the height is width / ratio: drags that
        // include the top keep the bottom fixed, drags that include the bottom keep the top fixed,
        // and left or right drags stay centred.
        if (aspectRatio > 0 && dragMode != 0 && dragMode != DRAG_INSIDE) {
            if (dragMode == DRAG_TOP || dragMode == DRAG_BOTTOM) {
                float centerX = rect.centerX();
                float width = rect.height() * aspectRatio;
                rect.left = centerX - width / 2;
                rect.right = centerX + width / 2;
            } else {
                float height = rect.width() / aspectRatio;
                if ((dragMode & DRAG_TOP) == DRAG_TOP) {
                    rect.top = rect.bottom - height;
                } else if ((dragMode & DRAG_BOTTOM) == DRAG_BOTTOM) {
                    rect.bottom = rect.top + height;
                } else {
                    float centerY = rect.centerY();
                    rect.top = centerY - height / 2;
                    rect.bottom = centerY + height / 2;
                }
            }
            // If enforcing the ratio would push the box outside the view, the whole move is
            // dropped and the box stops where it was.
            if (rect.left < 0 || rect.top < 0 || rect.right > getWidth() || rect.bottom > getHeight()) {
                return;
            }
        }
        // Moving the whole box shifts it and then pushes it back inside. If the box is larger than
        // the view, the right and bottom corrections are applied last.
        if (dragMode == DRAG_INSIDE) {
            rect.offset(dx, dy);
            if (rect.left < 0) {
                rect.offset(-rect.left, 0);
            }
            if (rect.top < 0) {
                rect.offset(0, -rect.top);
            }
            if (rect.right > getWidth()) {
                rect.offset(getWidth() - rect.right, 0);
            }
            if (rect.bottom > getHeight()) {
                rect.offset(0, getHeight() - rect.bottom);
            }
        }

        CropRect.set(rect);
    }

    /**
     * Scales by the smaller ratio and draws at the top-left corner. A 2000 by 1000 bitmap in a
     * 1080 by 720 view uses min(0.54, 0.72) = 0.54 and fills 1080 by 540.
     */
    public final void drawBackgroundBitmap(Canvas canvas) {
        if (backgroundBitmap != null) {
            // scale entire bitmap to fit the view
            float scale = Math.min((float) getWidth() / backgroundBitmap.getWidth(), (float) getHeight() / backgroundBitmap.getHeight());
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            canvas.drawBitmap(backgroundBitmap, matrix, null);
        }
    }

    /**
     * Draw the grid inside the clip box
     *
     * @param canvas
     */
    public final void drawGrid(Canvas canvas) {
        Paint gridPaint = new Paint();
        gridPaint.setColor(Color.WHITE);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(1);
        float thirdWidth = CropRect.width() / 3;
        float thirdHeight = CropRect.height() / 3;
        //Vertical line
        canvas.drawLine(CropRect.left + thirdWidth, CropRect.top, CropRect.left + thirdWidth, CropRect.bottom, gridPaint);
        canvas.drawLine(CropRect.left + thirdWidth * 2, CropRect.top, CropRect.left + thirdWidth * 2, CropRect.bottom, gridPaint);
        //Horizontal line
        canvas.drawLine(CropRect.left, CropRect.top + thirdHeight, CropRect.right, CropRect.top + thirdHeight, gridPaint);
        canvas.drawLine(CropRect.left, CropRect.top + thirdHeight * 2, CropRect.right, CropRect.top + thirdHeight * 2, gridPaint);
    }

    /**
     * 绘制阴影效果
     *
     * @param canvas
     */
    public final void drawOverlay(Canvas canvas) {
        //Define the overlay path (outer area outside the clip box)
        Path overlayPath = new Path();
        // The outer rect is clockwise and the crop rect counter-clockwise. Under the default
        // winding fill rule the opposite directions cancel, leaving the box unshaded.
        overlayPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        // subtract the clip box range from the overlay area
        overlayPath.addRect(CropRect, Path.Direction.CCW);
        // create overlay paint
        Paint overlayPaint = new Paint();
        overlayPaint.setColor(Color.parseColor("#80000000"));
        overlayPaint.setStyle(Paint.Style.FILL);
        overlayPaint.setAntiAlias(true);
        // apply overlay
        canvas.drawPath(overlayPath, overlayPaint);
    }

    /**
     * @param touchX
     * @param touchY
     * @return the drag mode that was hit, or 0 if none
     */
    public final int hitTestHandle(float touchX, float touchY) {
        if (isNearPoint(touchX, touchY, CropRect.left, CropRect.top)) {
            return DRAG_TOP_LEFT;
        }
        if (isNearPoint(touchX, touchY, CropRect.right, CropRect.top)) {
            return DRAG_TOP_RIGHT;
        }
        if (isNearPoint(touchX, touchY, CropRect.left, CropRect.bottom)) {
            return DRAG_BOTTOM_LEFT;
        }
        if (isNearPoint(touchX, touchY, CropRect.right, CropRect.bottom)) {
            return DRAG_BOTTOM_RIGHT;
        }
        // Single-edge hit test (with handleRadius tolerance)
        if (Math.abs(touchX - CropRect.left) < handleRadius && touchY >= CropRect.top && touchY <= CropRect.bottom) {
            return DRAG_LEFT;
        }
        if (Math.abs(touchX - CropRect.right) < handleRadius && touchY >= CropRect.top && touchY <= CropRect.bottom) {
            return DRAG_RIGHT;
        }
        if (Math.abs(touchY - CropRect.top) < handleRadius && touchX >= CropRect.left && touchX <= CropRect.right) {
            return DRAG_TOP;
        }
        if (Math.abs(touchY - CropRect.bottom) < handleRadius && touchX >= CropRect.left && touchX <= CropRect.right) {
            return DRAG_BOTTOM;
        }
        // Inside clip box hit test (whole drag)
        if (CropRect.contains(touchX, touchY)) {
            return DRAG_INSIDE;
        }
        // not in drag range
        return 0;
    }

    /**
     * Reads the color fields, so it must run after they are set. It also creates CropRect.
     */
    public final void initPaints() {
        BorderPaint = new Paint();
        BorderPaint.setColor(BorderColor);
        BorderPaint.setStyle(Paint.Style.STROKE);
        BorderPaint.setStrokeWidth(3);
        FillPaint = new Paint();
        FillPaint.setColor(FillColor);
        FillPaint.setStyle(Paint.Style.FILL);
        HandlePaint = new Paint();
        HandlePaint.setColor(CropHandleColor2);
        HandlePaint.setStyle(Paint.Style.FILL);
        CropRect = new RectF();
    }

    /**
     * A square test with inclusive bounds: an offset of 20 by 20 px hits at radius 20, even though
     * its distance is about 28.
     */
    public final boolean isNearPoint(float touchX, float touchY, float targetX, float targetY) {
        return Math.abs(touchX - targetX) <= handleRadius && Math.abs(touchY - targetY) <= handleRadius;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each step paints over the earlier ones, in this order.
        //绘制背景
        if (showBackgroundBitmap) {
            drawBackgroundBitmap(canvas);
        }
        if (showShadow) {
            drawOverlay(canvas);
        }
        if (showFill) {
            canvas.drawRect(CropRect, FillPaint);
        }

        canvas.drawRect(CropRect, BorderPaint);

        //Draw the four handles
        canvas.drawCircle(CropRect.left, CropRect.top, handleRadius, HandlePaint);
        canvas.drawCircle(CropRect.right, CropRect.top, handleRadius, HandlePaint);
        canvas.drawCircle(CropRect.left, CropRect.bottom, handleRadius, HandlePaint);
        canvas.drawCircle(CropRect.right, CropRect.bottom, handleRadius, HandlePaint);

        //绘制网格
        if (showGrid) {
            drawGrid(canvas);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Every size change resets the box to a 200x100 px rect centred in the view, e.g.
        // 440,310 to 640,410 for a 1080x720 view, then applies any set aspect ratio.
        super.onSizeChanged(w, h, oldw, oldh);
        //Initialize CropRect to a default size
        CropRect.set(w / 2 - 100, h / 2 - 50, w / 2 + 100, h / 2 + 50);
        setAspectRatio(aspectRatio);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch-down that hits nothing returns false, so the rest of that gesture is not
                // delivered here.
                dragMode = hitTestHandle(x, y);
                if (dragMode != 0) {
                    lastTouch.set(x, y); //Record the starting position
                    ViewParent parent = getParent();
                    if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;

            case MotionEvent.ACTION_MOVE:
                if (dragMode != 0) {
                    float dx = x - lastTouch.x;
                    float dy = y - lastTouch.y;
                    // Deltas are taken from the previous event, and lastTouch is updated even when
                    // applyDragDelta drops the move.
                    applyDragDelta(dx, dy);
                    lastTouch.set(x, y); //Update to new finger position
                    invalidate();
                    ViewParent parent = getParent();
                    if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;

            case MotionEvent.ACTION_UP:
                if (dragMode != 0) {
                    dragMode = 0;
                    ViewParent parent = getParent();
                    if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL: // Touch event cancelled by system
                // A cancel lets the parent intercept again and then falls through to the default
                // handling.
                ViewParent parent = getParent();
                if (parent != null) parent.requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Keeps the current width and centre and recomputes the height. The default 200 by 100 box at
     * ratio 1 becomes 200 by 200 about the same centre. A value of 0 or less is stored but leaves
     * the box alone.
     */
    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        if (aspectRatio > 0) {
            float centerX = CropRect.centerX();
            float centerY = CropRect.centerY();
            float width = CropRect.width();
            float height = width / aspectRatio;
            CropRect.set(centerX - width / 2, centerY - height / 2,
                    centerX + width / 2, centerY + height / 2);
            invalidate();
        }
    }

    public void setBackgroundBitmap(Bitmap bitmap) {
        // The bitmap is drawn only when showBackgroundBitmap is true.
        this.backgroundBitmap = bitmap;
        invalidate();
    }

    public void setFillAlpha(int alpha) {
        // Keeps the current RGB and replaces only the alpha, which runs from 0 to 255.
        int color = FillPaint.getColor();
        FillPaint.setColor(Color.argb(
                alpha,
                Color.red(color),
                Color.green(color),
                Color.blue(color)
        ));
        invalidate();
    }

    public void setFillColor(int color) {
        // Replaces the whole color, alpha included, so an alpha set earlier is lost.
        FillPaint.setColor(color);
        invalidate();
    }
}
