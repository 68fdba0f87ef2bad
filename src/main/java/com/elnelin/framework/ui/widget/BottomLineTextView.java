/*
 * Draws a single horizontal line across the full width of the view, below the text it renders. The
 * line's colour and its height value come from XML attributes or from the setters. Both setters
 * call invalidate, so any change is redrawn.
 */
package com.elnelin.framework.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.elnelin.R;

public final class BottomLineTextView extends AppCompatTextView {

  public BottomLineTextView(Context context, AttributeSet attributeSet) {
    // Delegates with a default style of 0.
    this(context, attributeSet, 0);
  }

  public final int getBottomLineColor() {
    return this.bottomLinePaint.getColor();
  }

  public final float getBottomLineHeight() {
    return this.bottomLineHeight;
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float f = (float) this.getHeight();
    float f2 = (float) 2;
    // The line is drawn half of bottomLineHeight above the bottom edge. For example, a height of
    // 100 with the default 0.5 puts it at y = 99.75.
    float offset = f - (this.bottomLineHeight / f2);
    canvas.drawLine(0.0F, offset, (float) this.getWidth(), offset, this.bottomLinePaint);
  }

  public final Paint bottomLinePaint;
  public float bottomLineHeight;

  public final void setBottomLineColor(int color) {
    this.bottomLinePaint.setColor(color);
    this.invalidate();
  }

  public final void setBottomLineHeight(float height) {
    this.bottomLineHeight = height;
    this.invalidate();
  }

  public BottomLineTextView(Context context, AttributeSet attributeSet, int defStyle) {
    super(context, attributeSet, defStyle);
    // The defaults are set first, so that the attribute reads below fall back to them.
    Paint paint = new Paint(1);
    paint.setColor(-11711155);
    paint.setStyle(Paint.Style.FILL);
    this.bottomLinePaint = paint;
    this.bottomLineHeight = 0.5F;
    // With no attributes, the default colour and 0.5 height are kept.
    if (attributeSet != null) {
      TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.BottomLineTextView);
      this.setBottomLineColor(a.getColor(R.styleable.BottomLineTextView_bottomLineColor, this.bottomLinePaint.getColor()));
      this.setBottomLineHeight(a.getDimension(R.styleable.BottomLineTextView_bottomLineHeight, this.bottomLineHeight));
      a.recycle();
    }
  }
}
