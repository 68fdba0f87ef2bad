/*
 * Draws a WaveformSmoother track in one of two modes and turns touches into seek positions. With
 * fitToWidth off, each sample gets one pixel column, track.baseline is the x of sample 0, and the
 * playhead stays fixed at the horizontal centre. With fitToWidth on, the whole track is squeezed
 * into the view width and the playhead sits at playProgress. In scrolling mode, drags move
 * baseline, and flings decay through applyFling, which every scrolling draw calls again until the
 * speed reaches zero. setOneTrackInfo must attach a track before anything draws, and setPlayPos
 * then drives the position; taps report positions to the listener at 20 units per sample.
 */
package com.elnelin.framework.ui.widget.waveformtrack;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.elnelin.R;
import com.elnelin.framework.utils.DensityUtils;

import app.waveform.WaveformSmoother;

public class PlayTrackView extends View {

    public WaveformSmoother track;
    /**
     * Value of track.baseline when the finger went down; drags add the finger's x movement to it.
     */
    public float downOffset;
    /**
     * Remaining fling velocity in pixels per second from the GestureDetector; zero means no fling
     * is running.
     */
    public int flingSpeed;
    public GestureDetector gestureDetector;
    public Paint cursorPaint;
    public float textBaseline;
    public int shortTickHeight;
    public int longTickHeight;
    public Paint textPaint;
    public Paint tickPaint;
    public Paint waveformPaint;
    /**
     * Lets onLayout centre the track only on the first layout pass; it is never reset, so later
     * resizes keep the current offset.
     */
    public boolean laidOut = false;
    public boolean showPlayhead = true;
    public PlayTrackListener listener;
    public float downX = 0;
    /**
     * True between DOWN and UP or a fling, so setPlayPos does not fight the user's drag.
     */
    public boolean touching;
    public long downTime;
    public Paint borderPaint;

    public int waveformColor;
    public boolean showTicks = true;
    public int textColor;
    public boolean showBorder = false;
    public int borderColor;
    public boolean fitToWidth = false;
    /**
     * Playhead position as a fraction of the width, used only in fit mode; it is drawn without
     * clamping.
     */
    public float playProgress = 0;

    public PlayTrackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayTrackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Advances one fling frame by moving baseline by flingSpeed/30 (integer division) and then
     * cutting speed by 80. For example, a speed of 1000 moves 33 px and leaves 920. Because
     * invalidate leads to another drawScrollingWaveform, which calls this again, the fling
     * animates frame by frame until the speed drops inside ±80 and is zeroed.
     */
    public final void applyFling() {
        if (track == null) {
            return;
        }
        if (flingSpeed != 0) {
            int velocityStep = 30;
            float newOff = track.baseline + (flingSpeed / velocityStep);
            final float middle = getMeasuredWidth() / 2;
            // The track start may not pass the centre line, so flinging right stops with sample 0
            // under the playhead.
            if (newOff > middle) {
                newOff = middle;
            }

            // Don't scroll past the end of the track.
            if (Math.abs(newOff - middle) > track.gain) {
                newOff = middle - track.gain;
            }

            int friction = 80;
            if (flingSpeed > friction) {
                flingSpeed -= friction;
            } else if (flingSpeed < -friction) {
                flingSpeed += friction;
            } else {
                flingSpeed = 0;
            }
            track.baseline = newOff;
            invalidate();
        }
    }

    /**
     * Formats seconds as zero-padded minutes and seconds, e.g. 125 becomes "02:05". Minutes are
     * not capped, so 6000 becomes "100:00".
     */
    public final String formatTime(int seconds) {
        int m = seconds / 60;
        int s = seconds % 60;
        String result;
        if (m < 10) {
            result = "0" + m;
        } else {
            result = "" + m;
        }
        result += ":";
        if (s < 10) {
            result += "0" + s;
        } else {
            result += s;
        }
        return result;
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        // Reads XML attributes, falling back to the field initialisers or colour resources; the
        // TypedArray is recycled before the paints are built from the results.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PlayTrackView);
        fitToWidth = a.getBoolean(R.styleable.PlayTrackView_fitToWidth, fitToWidth);
        final Resources res = getResources();
        int defaultColor = res.getColor(R.color.waveform);
        waveformColor = a.getColor(R.styleable.PlayTrackView_waveformColor, defaultColor);
        showTicks = a.getBoolean(R.styleable.PlayTrackView_showTicks, showTicks);
        defaultColor = res.getColor(R.color.track_text);
        textColor = a.getColor(R.styleable.PlayTrackView_textColor, defaultColor);
        showBorder = a.getBoolean(R.styleable.PlayTrackView_showBorder, showBorder);
        defaultColor = res.getColor(R.color.track_border);
        borderColor = a.getColor(R.styleable.PlayTrackView_borderColor, defaultColor);
        a.recycle();

        textPaint = new Paint();
        waveformPaint = new Paint();

        tickPaint = new Paint();
        cursorPaint = new Paint();
        cursorPaint.setAntiAlias(false);
        cursorPaint.setDither(true);
        final int playCursorColor = res.getColor(R.color.play_cursor);
        cursorPaint.setColor(playCursorColor);
        cursorPaint.setStrokeWidth(DensityUtils.dpToPx(1));
        textBaseline = DensityUtils.dpToPx(10);
        shortTickHeight = DensityUtils.dpToPx(2);
        longTickHeight = DensityUtils.dpToPx(5);
        textPaint.setTextSize(DensityUtils.dpToPx(12));
        textPaint.setAntiAlias(false);
        textPaint.setDither(true);
        textPaint.setColor(textColor);
        textPaint.setShadowLayer(2, 1, 1, getResources().getColor(R.color.text_shadow));
        tickPaint.setStrokeWidth(DensityUtils.dpToPx(1));
        tickPaint.setColor(textColor);
        waveformPaint.setColor(waveformColor);
        waveformPaint.setAntiAlias(false);
        waveformPaint.setDither(true);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setDither(true);
        borderPaint.setStrokeWidth(2.0f);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);

        // Only horizontal velocity matters. Clearing touching here lets setPlayPos resume
        // scrolling once the fling has decayed to zero.
        gestureDetector = new GestureDetector(context,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onFling(
                            MotionEvent e1, MotionEvent e2, float vX, float vY) {
                        if (fitToWidth) {
                            return false;
                        }
                        touching = false;
                        flingSpeed = (int) vX;
                        applyFling();
                        return true;
                    }
                });
    }

    /**
     * Sets the horizontal offset of the waveform.
     */
    public void setWaveOffset(float offset) {
        if (track == null) {
            return;
        }
        track.baseline = offset;
        invalidate();
    }

    public void setShowPlayhead(boolean state) {
        showPlayhead = state;
    }

    /**
     * Places track pixel `pixel` under the centre playhead by setting baseline = middle - pixel.
     * For example, with width 1000 and pixel 250, baseline becomes 250, so column 250 lands at x
     * 500. Distances beyond gain snap to the track end.
     */
    public void scrollToPixel(float pixel) {
        if (track == null) {
            return;
        }
        final float middle = getMeasuredWidth() / 2f;
        float newOff = middle - pixel;

        // Don't scroll past the end of the track.
        if (Math.abs(newOff - middle) > track.gain) {
            newOff = middle - track.gain;
        }

        track.baseline = newOff;

        PlayTrackView.this.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (track != null) {
            // Nothing is drawn for an empty track or one without values.
            if (track.length <= 0 || track.values == null) return;
            if (fitToWidth) {
                drawFitWaveform(canvas);
            } else {
                drawScrollingWaveform(canvas);
            }
        }
    }

    /**
     * Maps each view column to one sample, with no averaging. For example, 3000 samples across 600
     * px gives 5 samples per pixel, so column i reads sample 5i. A normalized value of 1 spans the
     * full height, centred on midY. The draw order puts the ruler, centre line, playhead and
     * border over the waveform.
     */
    public final void drawFitWaveform(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        float midY = height / 2;
        float bottomMargin = 0;
        float topMargin = 0;
        float maxHeight = height - topMargin - bottomMargin;
        float samplesPerPixel = track.length / (float) width;
        for (int i = 0; i < width; i++) {
            int start = (int) (i * samplesPerPixel);
            int stride = track.length;
            // Float rounding could index one past the end on the last column, so the index is
            // clamped to the last sample.
            if (start >= stride) start = stride - 1;
            float value = track.normalizedAt(start);
            float halfHeight = value * maxHeight / 2f;
            float waveTop = midY - halfHeight;
            float waveBottom = midY + halfHeight;
            canvas.drawLine(i, waveTop, i, waveBottom, waveformPaint);
        }

        if (showTicks) {
            drawFitTimeRuler(canvas, width);
        }

        canvas.drawLine(0, midY, width, midY, waveformPaint);
        if (showPlayhead) {
            float playX = playProgress * width;
            canvas.drawLine(playX, topMargin, playX, topMargin + maxHeight, cursorPaint);
        }
        if (showBorder) {
            canvas.drawRect(0, 0, width + 0.5f, height, borderPaint);
        }
    }

    /**
     * Each sample counts as 0.02 s. The major interval is the smallest of 1, 5, 10, 15, 30 or 60 s
     * that covers the time spanned by 60 dp, otherwise 300 s; minor ticks fall at a fifth of that.
     * For example, 3000 samples are 60 s; on 600 px that is 10 px/s, and if 60 dp is 150 px the
     * ratio is 15. The major interval is then 15 s with minor ticks every 3 s, and labels appear
     * at 0, 15, 30, 45 and 60.
     */
    public final void drawFitTimeRuler(Canvas canvas, int width) {
        float durationSeconds = track.length * 0.02f;
        if (durationSeconds <= 0) return;
        float minPixelsPerLabel = DensityUtils.dpToPx(60);
        float pixelsPerSecond = width / durationSeconds;
        int majorInterval;
        if (minPixelsPerLabel / pixelsPerSecond <= 1) {
            majorInterval = 1;
        } else if (minPixelsPerLabel / pixelsPerSecond <= 5) {
            majorInterval = 5;
        } else if (minPixelsPerLabel / pixelsPerSecond <= 10) {
            majorInterval = 10;
        } else if (minPixelsPerLabel / pixelsPerSecond <= 15) {
            majorInterval = 15;
        } else if (minPixelsPerLabel / pixelsPerSecond <= 30) {
            majorInterval = 30;
        } else if (minPixelsPerLabel / pixelsPerSecond <= 60) {
            majorInterval = 60;
        } else {
            majorInterval = 300;
        }
        int minorInterval = majorInterval / 5;
        if (minorInterval < 1) minorInterval = 1;
        for (int s = 0; s <= durationSeconds && showTicks; s += minorInterval) {
            float x = (s / (float) durationSeconds) * width;
            if (x > width) break;
            if (s % majorInterval == 0) {
                canvas.drawLine(x, 0, x, longTickHeight, tickPaint);
                String label = formatTime(s);
                Rect bounds = new Rect();
                textPaint.getTextBounds(label, 0, label.length(), bounds);
                // Centres the label horizontally on its tick and places it below textBaseline by
                // the text's own height.
                canvas.drawText(label, x - (bounds.width() / 2f), textBaseline + bounds.height(), textPaint);
            } else {
                canvas.drawLine(x, 0, x, shortTickHeight, tickPaint);
            }
        }
    }

    /**
     * Draws column i of the track at x = round(baseline) + i, using one sample per pixel, for the
     * first gain samples.
     */
    public final void drawScrollingWaveform(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        float off = Math.round(track.baseline);
        float waveTop = 0;
        float maxHeight = height;
        float midY = (height / 2);
        float timeY = waveTop;
        int currentAverageIndex = 0;
        for (int i = 0; i < track.gain; i++) {
            float x = off + i;
            // Stop drawing if we're already off-screen.
            if (x > width) {
                break;
            }
            // Skip if we're off-screen to the left.
            if (x > 0) {
                final float value = track.normalizedAt(currentAverageIndex);
                final float halfHeight = value * maxHeight / 2;
                float top = midY - halfHeight;
                float bottom = midY + halfHeight;
                canvas.drawLine(x, top, x, bottom, waveformPaint);
            }
            currentAverageIndex++;
        }
        // draw one tick per second, with a time label every fifth second
        int sec = 0;
        // At one sample per pixel, 50 px correspond to one second. The limit gain/50 uses integer
        // division, so a trailing partial second gets no tick.
        for (float x = off; sec < track.gain / 50 && x <= width; x += 50, sec++) {
            if (x >= 0) {
                boolean isFifthSec = sec % 5 == 0;
                canvas.drawLine(
                        x, timeY, x, timeY + (isFifthSec ? longTickHeight : shortTickHeight), tickPaint);
                if (isFifthSec) {
                    // Unlike formatTime, minutes here are not zero-padded, e.g. 65 s becomes
                    // "1:05".
                    String min = (sec / 60) + "";
                    String second = (sec % 60) + "";
                    if (sec % 60 < 10) {
                        second = "0" + second;
                    }
                    String time = min + ":" + second;
                    Rect tIndicatorsSize = new Rect();
                    textPaint.getTextBounds(time, 0, time.length(), tIndicatorsSize);
                    canvas.drawText(
                            time,
                            x - tIndicatorsSize.width() / 2,
                            timeY + tIndicatorsSize.height() + textBaseline,
                            textPaint);
                }
            }
        }
        canvas.drawLine(off, height / 2, off + track.gain, height / 2, waveformPaint);
        if (showPlayhead) {
            canvas.drawLine(width / 2, timeY, width / 2, timeY + height, cursorPaint);
        }
        // Continues any running fling; its invalidate schedules the next frame.
        applyFling();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (laidOut) {
            return;
        }
        if (track != null) {
            // Puts sample 0 under the centre playhead. This matters when setOneTrackInfo ran
            // before measurement and used a width of 0.
            track.baseline = getMeasuredWidth() / 2f;
        }

        laidOut = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In scrolling mode, the detector sees every event first. When it reports the event
        // handled, as when onFling returns true, the switch below is skipped, so a fling-ending UP
        // does not seek.
        if (!fitToWidth && gestureDetector.onTouchEvent(event)) {
            return true;
        }
        if (track == null) {
            return true;
        }
        final int width = getMeasuredWidth();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                performClick();
                // Keeps scrolling parents from stealing a horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                touching = true;
                flingSpeed = 0;
                downX = event.getX();
                downOffset = track.baseline;
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!fitToWidth) {
                    setWaveOffset(downOffset + event.getX() - downX);
                }
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                long dt = System.currentTimeMillis() - downTime;
                // Seeks on any release in fit mode, but in scrolling mode only on presses shorter
                // than 300 ms, so longer drags do not seek.
                if (fitToWidth || dt < 300) {
                    int pos = 0;
                    if (fitToWidth) {
                        float percent = event.getX() / width;
                        if (percent < 0) percent = 0;
                        if (percent > 1) percent = 1;
                        // For example, width 600, a release at x 150 and length 3000 give 0.25 ×
                        // 3000 × 20 = 15000.
                        pos = (int) (track.length * 20 * percent);
                    } else {
                        // The two terms add up to roughly x − baseline, the track column under the
                        // finger. For example, width 1000, baseline 200 and x 700 give 500, so pos
                        // is 10000. Releases left of the track start keep pos 0.
                        if (event.getX() > track.baseline) {
                            float curOff =
                                    (int) (event.getX() - width / 2) + (int) (width / 2 - track.baseline);
                            pos = Math.abs((int) curOff * 20);
                        }
                    }
                    if (listener != null) {
                        listener.onSeek(pos);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return true;
    }

    public void setFitToWidth(boolean fitToWidth) {
        this.fitToWidth = fitToWidth;
        // The mode change alters both drawing and touch handling, so the view is re-laid out and
        // redrawn.
        requestLayout();
        invalidate();
    }

    /**
     * Attaches the track and sets gain to its full length, so every sample is drawn and
     * scrollable. The track starts centred, using whatever the measured width is at call time.
     */
    public void setOneTrackInfo(WaveformSmoother track) {
        this.track = track;
        track.baseline = getMeasuredWidth() / 2f;
        this.track.gain = track.length;
        invalidate();
    }

    public void setPlayPos(int pos) {
        if (track == null) {
            return;
        }
        if (fitToWidth) {
            // Each sample counts as 20 position units, so pos / (length × 20) gives the playhead
            // fraction.
            long totalDuration = track.length * 20;
            if (totalDuration > 0) {
                float progress = (float) pos / totalDuration;
                setPlayProgress(progress);
            }
        } else {
            // Auto-scroll pauses while the finger is down or a fling runs. pos/1000 seconds at 50
            // px per second gives the pixel, e.g. 10000 maps to 500.
            if (!touching && flingSpeed == 0) {
                scrollToPixel(pos / 1000f * 50f);
            }
        }
    }

    public void setPlayProgress(float progress) {
        this.playProgress = progress;
        // Only fit mode draws playProgress, so only it needs a redraw.
        if (fitToWidth) {
            invalidate();
        }
    }

    public void setPlayTrackListener(PlayTrackListener listener) {
        this.listener = listener;
    }

    public interface PlayTrackListener {

        /**
         * Receives a position of 20 units per sample, computed from a tap in onTouchEvent.
         */
        void onSeek(int pos);
    }

    /**
     * Declares no methods, so a concrete subclass must still implement onSeek.
     */
    public static abstract class PlayTrackListenerAdapter implements PlayTrackListener {
    }
}
