/*
 * Draws a spinning arc with a sweep gradient. A ValueAnimator runs from 0 to 1 over 400 ms and
 * repeats forever. Each update turns the progress into startAngle and sweepAngle according to the
 * current phase, and each repeat moves the phase on through 0 to 3 and back to 0. Attaching to a
 * window starts the animation if the view is visible, and detaching stops it. onLayout fits a
 * square arc rectangle and builds the gradient once.
 */
package com.elnelin.framework.ui.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.elnelin.R;

import androidx.core.content.ContextCompat;

public class CircleLoadingView
    extends View
    implements ValueAnimator.AnimatorUpdateListener,
    Animator.AnimatorListener {
  public Interpolator interpolator;
  public Paint arcPaint;
  public ValueAnimator animator;

  public int viewWidth;
  public int viewHeight;

  /**
   * Centre of the square area, used as the pivot for both the gradient and its rotation.
   */
  public int centerX;

  public int centerY;
  public RectF arcRect;
  public boolean attached;

  /**
   * The latest animated value, from 0 to 1 within the current phase.
   */
  public float progress;

  public SweepGradient gradient;
  public Matrix gradientMatrix;
  public Context context;

  public int startColor; // 开始颜色
  public int endColor; // 结束颜色
  /**
   * initPaint always overwrites this with 4 dp converted to pixels.
   */
  public int strokeWidth = 8;

  /**
   * Each phase joins the previous one. Phase 0 grows the sweep from 0 to 180 while the start moves
   * from -90 to 90. Phase 1 moves the start from 90 to 270 with a fixed 180 sweep. Phase 2 moves
   * the start from -90 to 90. Phase 3 moves the start from 90 to 270 while the sweep shrinks back
   * to 0.
   */
  public int phase = 0;//0,1,2,3

  public int startAngle = 0;
  public int sweepAngle = 0;

  /**
   * Entering a phase sets the other phases' flags true and clears its own. Until that first
   * accepted update, the phase skips any value above 0.8.
   */
  public boolean firstPhaseDone = false;
  public boolean secondPhaseDone = false;
  public boolean thirdPhaseDone = false;
  public boolean reversing = false;

  /**
   * dp转px
   */
  public static int dpToPx(Context context, int dipValue) {
    // The +0.5 rounds to the nearest pixel before truncation. For example, 4 dp at density 2.75
    // gives 11.5, which becomes 11.
    return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
  }

  public CircleLoadingView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaint(context);
  }

  public final void initPaint(Context context) {
    startColor = ContextCompat.getColor(context, R.color.loading_start_color);
    endColor = ContextCompat.getColor(context, R.color.loading_end_color);
    strokeWidth = dpToPx(context, 4);
    this.context = context;
    arcPaint = new Paint();
    arcRect = new RectF();
    arcPaint.setStyle(Paint.Style.STROKE);
    arcPaint.setStrokeWidth(strokeWidth);
    arcPaint.setColor(startColor);
    arcPaint.setDither(true);
    arcPaint.setAntiAlias(true);
    arcPaint.setStrokeCap(Paint.Cap.ROUND);
    arcPaint.setStrokeJoin(Paint.Join.ROUND);
  }

  /**
   * The duration and repeat count are set again on every call because stopAnimation zeroes them on
   * the reused animator.
   */
  public final void setupAnimator() {
    if (animator == null) {
      animator = ValueAnimator.ofFloat(0f, 1f);
    }
    if (interpolator == null) {
      interpolator = new LinearInterpolator();
    }
    animator.setRepeatCount(ValueAnimator.INFINITE);
    animator.setDuration(400L);
    animator.setStartDelay(100L);
    animator.setInterpolator(interpolator);
    animator.addUpdateListener(this);
    animator.addListener(this);
  }

  public final void startAnimation() {
    // A hidden view or window does not start the animator.
    if (getVisibility() != VISIBLE || getWindowVisibility() != VISIBLE)
      return;
    setupAnimator();
    if (animator.isStarted())
      return;
    animator.start();
  }

  public final void stopAnimation() {
    if (animator != null) {
      // Listeners are removed before end() so that jumping to the final value triggers no update
      // or phase change. postInvalidate then redraws the last angles.
      animator.removeAllUpdateListeners();
      animator.removeAllListeners();
      animator.setRepeatCount(0);
      animator.setDuration(0);
      animator.end();
    }
    postInvalidate();
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    startAnimation();
    attached = true;
  }

  @Override
  public void onDetachedFromWindow() {
    stopAnimation();
    super.onDetachedFromWindow();
    attached = false;
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    canvas.drawArc(arcRect, startAngle, sweepAngle, false, arcPaint);
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right,
                          int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    viewWidth = getWidth();
    viewHeight = getHeight();
    // The arc area is squared to the smaller side. For example, 100x80 becomes 80x80 and stays
    // anchored at the top-left.
    if (viewWidth != viewHeight) { // 保证宽度总是等于高度
      viewHeight = viewWidth = Math.min(viewWidth, viewHeight);
    }
    this.centerX = viewWidth / 2;
    this.centerY = viewHeight / 2;
    // The rectangle is inset by half the stroke, so the stroke stays inside the view. With an 8 px
    // stroke and an 80 px side, it spans 4 to 76.
    arcRect.left = strokeWidth / 2;
    arcRect.top = strokeWidth / 2;
    arcRect.right = viewWidth - strokeWidth / 2;
    arcRect.bottom = viewHeight - strokeWidth / 2;
    // Built only once, so the gradient keeps the centre from the first layout.
    if (gradient == null) {
      // The colours run from start to end and back to start, so the seam at 0 and 1 matches.
      // Rotating by -90 puts the seam at the top.
      int colors[] = {startColor, endColor, startColor};
      gradient = new SweepGradient(centerX, centerY, colors, new float[]{
          0f, 0.5f, 1f});
      gradientMatrix = new Matrix();
      gradientMatrix.setRotate(-90, centerX, centerY);
      gradient.setLocalMatrix(gradientMatrix);
      arcPaint.setShader(gradient);
    }
  }

  /**
   * 动画的值实时变化监听函数
   */
  @Override
  public void onAnimationUpdate(ValueAnimator valueAnimator) {
    // invalidate only schedules a redraw, so the angles computed below are the ones that get
    // drawn.
    invalidate();
    progress = (float) valueAnimator.getAnimatedValue();
    switch (phase) {
      case 0:
        if (firstPhaseDone && progress > 0.8)
          return;
        firstPhaseDone = false;
        secondPhaseDone = true;
        thirdPhaseDone = true;
        reversing = true;
        // At progress 0.5 this gives a start of 0 and a sweep of 90.
        startAngle = (int) (180f * progress) - 90;
        sweepAngle = (int) (180f * progress);
        if (gradient != null && gradientMatrix != null) {
          // The gradient turns with the arc's start, so the colour change follows the head of the
          // arc.
          gradientMatrix.setRotate(startAngle, centerX, centerY); // 角度顺时针角度增加、逆时针角度减小
          gradient.setLocalMatrix(gradientMatrix);
          arcPaint.setShader(gradient);
        }
        break;
      case 1:
        if (secondPhaseDone && progress > 0.8)
          return;
        firstPhaseDone = true;
        thirdPhaseDone = true;
        reversing = true;
        startAngle = (int) (180f * progress + 90f);
        sweepAngle = 180;
        secondPhaseDone = false;
        if (gradient != null && gradientMatrix != null) {
          gradientMatrix.setRotate(startAngle, centerX, centerY); // 角度顺时针角度增加、逆时针角度减小
          gradient.setLocalMatrix(gradientMatrix);
          arcPaint.setShader(gradient);
        }
        break;
      case 2:
        if (thirdPhaseDone && progress > 0.8)
          return;
        firstPhaseDone = true;
        secondPhaseDone = true;
        reversing = true;
        startAngle = (int) (180f * progress) - 90;
        sweepAngle = 180;
        thirdPhaseDone = false;
        if (gradient != null && gradientMatrix != null) {
          // This phase holds the gradient fixed at -90 instead of turning it with the arc.
          gradientMatrix.setRotate(-90, centerX, centerY);
          gradient.setLocalMatrix(gradientMatrix);
          arcPaint.setShader(gradient);
        }
        break;
      case 3:
        if (reversing && progress > 0.8)
          return;
        firstPhaseDone = true;
        secondPhaseDone = true;
        thirdPhaseDone = true;
        startAngle = (int) (180f * progress + 90f);
        // Phase 3 leaves the gradient where phase 2 left it, and the sweep falls from 180 to 0.
        sweepAngle = 180 - (int) (180f * progress);
        reversing = false;
        break;
    }
  }

  /**
   * 阶段结束时执行函数
   */
  @Override
  public void onAnimationRepeat(Animator animator) {
    progress = 0;
    // The phase cycles 0, 1, 2, 3 and then wraps back to 0.
    phase++;
    if (phase > 3)
      phase = 0;
  }

  @Override
  public void onAnimationCancel(Animator animator) {
  }

  @Override
  public void onAnimationEnd(Animator animator) {
  }

  @Override
  public void onAnimationStart(Animator animator) {
  }
}
