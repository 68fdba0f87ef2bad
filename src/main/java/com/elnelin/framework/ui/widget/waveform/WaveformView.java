/*
 * Renders an audio file's per-frame gains as a waveform drawn symmetrically about the middle row,
 * with zoom, scrolling, a selected range, coloured segments, time ticks and mm:ss labels. Touch,
 * fling and pinch gestures are forwarded to a WaveformListener. setSoundFile copies the rates and
 * calls computeScale, which needs a measured width because it derives the noise floor, dynamic
 * range and four zoom widths from it and then sets ready. startPos, endPos, offset and playbackPos
 * are pixel positions at the current zoom level, so zoomIn and zoomOut rescale them and
 * setViewport must be given values at that level. onDraw draws nothing until a sound file is set,
 * then draws column by column from offset.
 */
package com.elnelin.framework.ui.widget.waveform;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.elnelin.R;
import com.elnelin.framework.utils.DensityUtils;

import java.util.List;
import java.util.NavigableMap;
import java.util.TreeMap;

import audio.Segment;
import com.elnelin.framework.utils.soundfile.SoundFile;

public class WaveformView extends View {

    public boolean showTimeText = true;   // 显示时间文字
    public boolean showBounds = true; //显示边框
    public boolean showRegionFill = false; // 显示选中区域填充
    public boolean showTicks = true; // 显示时间刻度线

    public int unselectedColor;    // 未选中-区域颜色
    public int selectedColor;      // 选中-区域颜色
    public int outOfRangeColor;    // 超出-区域颜色
    public int timeTextColor;      // 时间文字颜色
    public int regionColor;        // 选中区域颜色

    public Paint gridPaint;
    public Paint boundaryPaint;
    public Paint regionPaint;      // 选中区域画笔
    public Paint playbackPaint;    // 播放位置画笔
    public Paint selectedPaint;    // 选中图表画笔
    public Paint unselectedPaint;  // 非选中图表画笔
    public Paint outOfRangePaint;  // 超出边框画笔
    public Paint textPaint;        // 时间文字画笔

    public SoundFile soundFile;    // 音乐文件
    /**
     * Pixels per frame at each zoom level, filled by computeScale; zoomWidths holds the matching
     * total width in pixels.
     */
    public float[] zoomScales;     // 缩放大小
    public int[] zoomWidths;       // 缩放宽度
    public int zoomLevel;          // 缩放层次
    public int samplesPerFrame;
    public int offset;
    public int sampleRate;
    public int zoomCount;          // 缩放层级数
    public int playbackPos;        // 播放位置，-1未开始播放
    /**
     * With startPos, bounds the selection in pixels at the current zoom. drawColumn puts the
     * out-of-range background under columns before startPos or at or past endPos.
     */
    public double endPos;
    public double startPos;
    public float amplitudeScale;
    public float noiseFloor;
    public float dynamicRange;
    public float textScale;
    public boolean ready;
    public WaveformListener listener;
    /**
     * Horizontal pinch span at the last zoom step, which the scale listener measures against.
     */
    public float lastPinchSpan;
    public GestureDetector gestureDetector;
    public ScaleGestureDetector scaleDetector;
    /**
     * Keyed by each segment's end time, so ceilingKey finds the first segment ending at or after a
     * given time; currentSegment caches the last match across segmentPaint calls.
     */
    public NavigableMap<Double, Segment> segments;
    public Segment currentSegment;

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The attribute array is recycled right after its last read; nothing may read from it once
        // recycled.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.C0);
        selectedColor = ta.getColor(R.styleable.C0_selectedColor, getResources().getColor(R.color.b));
        unselectedColor = ta.getColor(R.styleable.C0_unselectedColor, getResources().getColor(R.color.j));
        outOfRangeColor = ta.getColor(R.styleable.C0_outOfRangeColor, getResources().getColor(R.color.d));
        timeTextColor = ta.getColor(R.styleable.C0_timeTextColor, getResources().getColor(R.color.Y));

        showTimeText = ta.getBoolean(R.styleable.C0_showTimeText, showTimeText);
        showBounds = ta.getBoolean(R.styleable.C0_showBounds, showBounds);
        showRegionFill = ta.getBoolean(R.styleable.C0_showRegionFill, showRegionFill);

        regionColor = ta.getColor(R.styleable.C0_regionColor, getResources().getColor(R.color.Y));

        showTicks = ta.getBoolean(R.styleable.C0_showTicks, showTicks);
        ta.recycle();

        setFocusable(false);
        gridPaint = new Paint();
        gridPaint.setAntiAlias(false);
        gridPaint.setColor(getResources().getColor(R.color.k));

        selectedPaint = new Paint();
        selectedPaint.setAntiAlias(false);
        selectedPaint.setDither(true);
        selectedPaint.setColor(selectedColor);

        unselectedPaint = new Paint();
        unselectedPaint.setAntiAlias(false);
        unselectedPaint.setDither(true);
        unselectedPaint.setColor(unselectedColor);

        outOfRangePaint = new Paint();
        outOfRangePaint.setAntiAlias(false);
        outOfRangePaint.setDither(true);
        outOfRangePaint.setColor(outOfRangeColor);

        boundaryPaint = new Paint();
        boundaryPaint.setAntiAlias(true);   // 抗锯齿
        boundaryPaint.setDither(true);      // 绘图防抖动
        boundaryPaint.setStrokeWidth(DensityUtils.dpToPx(1));
        boundaryPaint.setPathEffect(new DashPathEffect(new float[]{3, 2}, 0));  // 间隔为3个长度的实心，间隔为2个长度的空心.重复
        boundaryPaint.setColor(getResources().getColor(R.color.Y));

        regionPaint = new Paint();
        regionPaint.setAntiAlias(true);
        regionPaint.setDither(true);
        regionPaint.setStrokeWidth(2);
        regionPaint.setColor(regionColor);
        regionPaint.setStyle(Paint.Style.STROKE);

        playbackPaint = new Paint();
        playbackPaint.setAntiAlias(false);
        playbackPaint.setDither(true);
        playbackPaint.setColor(getResources().getColor(R.color.K));
        playbackPaint.setStrokeWidth(DensityUtils.dpToPx(1));

        textPaint = new Paint();
        textPaint.setTextSize(DensityUtils.dpToPx(12));
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(timeTextColor);
        textPaint.setShadowLayer(2, 1, 1, getResources().getColor(R.color.o));

        // Flings go to the listener as horizontal velocity with no null check, so a listener must
        // be set before the view receives touches.
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                listener.onFling2(velocityX);
                return true;
            }
        });

        this.scaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScaleBegin(ScaleGestureDetector d) {
                        lastPinchSpan = Math.abs(d.getCurrentSpanX());
                        return true;
                    }

                    @Override
                    public boolean onScale(ScaleGestureDetector d) {
                        // Fires one zoom step each time the horizontal span moves more than 40 px
                        // from the span at the last step, then rebases on the new span. A slow 100
                        // px spread therefore gives two onZoomIn calls.
                        float spanX = Math.abs(d.getCurrentSpanX());
                        if (spanX - lastPinchSpan > 40) {
                            listener.onZoomIn();
                            lastPinchSpan = spanX;
                        }
                        if (spanX - lastPinchSpan < -40) {
                            listener.onZoomOut();
                            lastPinchSpan = spanX;
                        }
                        return true;
                    }
                });

        soundFile = null;
        zoomWidths = null;
        offset = 0;
        // Since column positions x+startX are never negative, no playback line is drawn until
        // setPlayback gives a real position.
        playbackPos = -1;
        startPos = 0;
        endPos = 0;
        textScale = 1;
        ready = false;
        segments = new TreeMap<>();
        currentSegment = null;
    }

    public boolean canZoomIn() {
        // zoomCount stays 0 until computeScale runs, so this is false before a file is loaded.
        return zoomLevel < (zoomCount - 1);
    }

    public boolean canZoomOut() {
        return zoomLevel > 0;
    }

    /**
     * Averages a frame with its neighbours, three wide inside and two wide at either end; an x
     * past the end is clamped to the last frame. With gains {3, 6, 9}, frame 1 gives 6 and frame 0
     * gives 4.5.
     */
    public float smoothedValue(int x, int numFrames, int[] frameGains) {
        int k = Math.min(x, numFrames - 1);
        if (numFrames < 2) {
            return frameGains[k];
        }
        if (k == 0) {
            return frameGains[0] / 2.0f + frameGains[1] / 2.0f;
        }
        if (k == numFrames - 1) {
            return frameGains[numFrames - 2] / 2.0f + frameGains[numFrames - 1] / 2.0f;
        }
        return frameGains[k - 1] / 3.0f + frameGains[k] / 3.0f + frameGains[k + 1] / 3.0f;
    }

    public float normalizedValue(int x, int numFrames, int[] frameGains, float amplitudeScale, float noiseFloor, float dynamicRange) {
        // Maps the scaled gain into 0..1 between the noise floor and the top of the dynamic range.
        // Gain 100, scale 1, floor 20 and range 160 give 0.5.
        float value = (smoothedValue(x, numFrames, frameGains) * amplitudeScale - noiseFloor) / dynamicRange;
        if (value < 0.0) {
            value = 0;
        }
        if (value > 1.0) {
            value = 1;
        }
        return value;
    }

    public void computeScale() {
        // Must run after measurement; with a measured width of 0, level 0 collapses to a width of
        // 0.
        int totalFrames = soundFile.getNumFrames();
        float allVal = 1;
        // Largest smoothed gain
        for (int i = 0; i < totalFrames; i++) {
            float gain = smoothedValue(i, totalFrames, soundFile.getFrameGains());
            if (gain > allVal) {
                allVal = gain;
            }
        }
        // Scale so that the largest gain fits into 255
        amplitudeScale = 1;
        if (allVal > 255) {
            // Shrinks gains so the loudest fits into 255; a peak of 510 gives a scale of 0.5.
            amplitudeScale = 255 / allVal;
        }
        // Histo 256 bins. Compute frameGain histogram
        int[] histogram = new int[256];
        float max = 0;
        for (int i = 0; i < totalFrames; i++) {
            float soundValue = smoothedValue(i, totalFrames, soundFile.getFrameGains());
            int soundTempInt = (int) (soundValue * amplitudeScale);
            if (soundTempInt < 0) {
                soundTempInt = 0;
            }
            if (soundTempInt > 255) {
                soundTempInt = 255;
            }
            float soundValue2 = soundTempInt;
            if (soundValue2 > max) {
                max = soundValue2;
            }
            histogram[soundTempInt]++;
        }
        // Threshold the bottom of the waveform: don't drop the very lowest
        // amplitudes, but almost all of the rest.
        noiseFloor = 0;
        int waveformNoise = 0;
        // Walks up from bin 0 until at least a twentieth of all frames are counted. With 1000
        // frames it stops once 50 are counted, leaving noiseFloor one bin past the last one
        // counted.
        while (noiseFloor < 255 && waveformNoise < totalFrames / 20) {
            waveformNoise += histogram[(int) noiseFloor];
            noiseFloor++;
        }
        // Take the max down a bit, to reduce the dynamic range, again
        // excluding the loudest samples
        waveformNoise = 0;
        // Walks down from the loudest bin until a hundredth of the frames (10 of 1000) lie at or
        // above it, never going below 2.
        while (max > 2 && waveformNoise < totalFrames / 100) {
            waveformNoise += histogram[(int) max];
            max--;
        }
        dynamicRange = max - noiseFloor;
        // Determine our zoom levels
        zoomCount = 4;
        zoomWidths = new int[zoomCount];
        zoomScales = new float[zoomCount];
        // Pixels per frame: 1000 px over 4000 frames gives 0.25, so the level widths become 1000,
        // 4000, 8000 and 12000.
        float pixelsPerSample = (float) getMeasuredWidth() / totalFrames;
        if (pixelsPerSample < 1) {
            // the first level fits the whole file into the view width
            zoomWidths[0] = Math.round(totalFrames * pixelsPerSample);
            zoomScales[0] = pixelsPerSample;
            zoomWidths[1] = totalFrames;
            zoomScales[1] = 1;
            zoomWidths[2] = totalFrames * 2;
            zoomScales[2] = 2;
            zoomWidths[3] = totalFrames * 3;
            zoomScales[3] = 3;
            zoomLevel = 0;
        } else {
            // With 300 frames in a 1000 px view the widths are 300, 600, 900 and 1200, so the loop
            // below leaves zoomLevel at 2.
            zoomWidths[0] = totalFrames;
            zoomScales[0] = 1;
            zoomWidths[1] = totalFrames * 2;
            zoomScales[1] = 2;
            zoomWidths[2] = totalFrames * 3;
            zoomScales[2] = 3;
            zoomWidths[3] = totalFrames * 4;
            zoomScales[3] = 4;
            zoomLevel = 0;
            // advance while the current level still fits into the view width
            for (int i = 0; i < zoomCount; i++) {
                if (zoomWidths[i] - getMeasuredWidth() <= 0) {
                    zoomLevel = i;
                } else {
                    break;
                }
            }
        }
        ready = true;
    }

    public double getEndDouble() {
        return endPos;
    }

    public int getOffset() {
        return offset;
    }

    public double getStartDouble() {
        return startPos;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    /**
     * Chooses how pixel x maps to frames: one to one at scale 1, averaged neighbouring frames
     * below 1, and frames spread over several pixels above 1.
     */
    public float interpolatedValue(float zoomScale, int x) {
        if (zoomScale == 1) {
            return normalizedAt(x);
        } else if (zoomScale < 1) {
            return scaledValueBelow(zoomScale, x);
        } else {
            return scaledValueAbove(zoomScale, x);
        }
    }

    public float scaledValueAbove(float zoomScale, int x) {
        // With integer zoom z, a pixel at a multiple of z averages frames x/z-1 and x/z, the next
        // pixel shows frame (x-1)/z, and any other gives 0, drawn as a one-pixel dot. For z = 3,
        // pixel 6 averages frames 1 and 2, pixel 7 shows frame 2 and pixel 8 is 0.
        int zoom = (int) zoomScale;
        if (x == 0) {
            return 0.5f * normalizedValue(0, soundFile.getNumFrames(),
                    soundFile.getFrameGains(), amplitudeScale, noiseFloor, dynamicRange);
        } else if (x == 1) {
            return normalizedValue(0, soundFile.getNumFrames(),
                    soundFile.getFrameGains(), amplitudeScale, noiseFloor, dynamicRange);
        } else if (x % zoom == 0) {
            int baseIndex = x / zoom;
            return 0.5f * (normalizedValue(baseIndex - 1, soundFile.getNumFrames(),
                    soundFile.getFrameGains(), amplitudeScale, noiseFloor, dynamicRange)
                    + normalizedValue(baseIndex, soundFile.getNumFrames(), soundFile.getFrameGains(), amplitudeScale, noiseFloor, dynamicRange));
        } else if ((x - 1) % zoom == 0) {
            return normalizedValue((x - 1) / zoom, soundFile.getNumFrames(),
                    soundFile.getFrameGains(), amplitudeScale, noiseFloor, dynamicRange);
        } else {
            return 0;
        }
    }

    public float scaledValueBelow(float zoomScale, int x) {
        // Frame under the pixel, truncated, averaged with the next frame, which smoothedValue
        // clamps at the end. At scale 0.25, pixel 10 averages frames 40 and 41.
        int xs = (int) (x / zoomScale);
        return 0.5f * (normalizedValue(xs, soundFile.getNumFrames(), soundFile.getFrameGains(),
                amplitudeScale, noiseFloor, dynamicRange)
                + normalizedValue(xs + 1, soundFile.getNumFrames(), soundFile.getFrameGains(),
                amplitudeScale, noiseFloor, dynamicRange));
    }

    public float normalizedAt(int x) {
        return normalizedValue(x, soundFile.getNumFrames(), soundFile.getFrameGains(), amplitudeScale, noiseFloor, dynamicRange);
    }

    public boolean hasSoundFile() {
        return soundFile != null;
    }

    public boolean isReady() {
        return ready;
    }

    public int getZoomWidth() {
        if (zoomWidths == null || zoomWidths.length == 0) {
            return 0;
        } else {
            // zoomLevel must already lie inside the level count; setZoomLevel does not check it.
            return zoomWidths[zoomLevel];
        }
    }

    public double pixelsToMillis(double pixelsVal) {
        if (zoomScales == null) {
            return 0;
        }
        double zoomScale = zoomScales[zoomLevel];
        // Converts pixels to frames by dividing by the zoom scale, then frames to samples to
        // milliseconds. At 44100 Hz, 1024 samples per frame and scale 1, 43 px is about 998 ms.
        return pixelsVal * 1000.0 * samplesPerFrame / (sampleRate * zoomScale);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (soundFile == null) {
            return;
        }
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        int startX = offset;
        // Columns that hold waveform: what remains of the zoom width past the scroll offset,
        // capped at the view width; the remaining columns are filled as out of range.
        int maxX = zoomWidths[zoomLevel] - startX;
        int midY = h / 2;
        if (maxX > w) {
            maxX = w;
        }

        // pixelsPerMilli(1) has no factor of 1000 and so yields seconds per pixel, which makes
        // totalTime the time in seconds at the left edge.
        double pixelsPerMillis = pixelsPerMilli(1);
        // Fine mode applies when one pixel spans more than 0.02 s; ticks then fall only on whole
        // seconds divisible by 5.
        boolean showFine = pixelsPerMillis > 0.02;
        double totalTime = offset * pixelsPerMillis;
        int lastTotalTime = (int) totalTime;
        double timePerInterval = 1.0;           // in seconds
        int timeInc = 1;
        // Grows the label interval in 5 s steps until it is at least 50 px wide. At 44100 Hz and
        // 1024 samples per frame a pixel is about 0.0232 s and 1 s is 43 px, so the interval
        // becomes 5 s.
        while (timePerInterval / pixelsPerMillis < 50) {
            timePerInterval = 5.0 * timeInc;
            timeInc++;
        }
        // 刻度线与波形
        int timeIntervalFraction = (int) (totalTime / timePerInterval);
        for (int x = 0; x < maxX; x++) {
            totalTime += pixelsPerMillis;
            int totalTimeInt = (int) totalTime;
            // A tick goes at each whole-second boundary this column crosses.
            if (totalTimeInt != lastTotalTime) {
                if (!showFine || totalTimeInt % 5 == 0) {
                    if (showTicks) {
                        canvas.drawLine(x + 1, 0, x + 1, h, gridPaint);
                    }
                }
                lastTotalTime = totalTimeInt;
            }
            // Draw our regular flat waveform
            Paint drawPaint = segmentPaint(x, startX, totalTime);
            drawColumn(canvas, x, startX, h, midY, drawPaint);    //竖线
        }
        // Fill the area past the end of the waveform
        for (int x = maxX; x < w; x++) {
            drawVerticalLine(canvas, x, 0, h, outOfRangePaint);
        }
        // 边界线
        if (showBounds) {
            // Adding .5 centres each dashed boundary line on its pixel.
            canvas.drawLine(((float) (startPos - startX + .5)), 0, ((float) (startPos - startX + .5)), h, boundaryPaint);
            canvas.drawLine(((float) (endPos - startX + .5)), 0, ((float) (endPos - startX + .5)), h, boundaryPaint);
        }
        // 选中区域
        if (showRegionFill) {
            // regionPaint has STROKE style, so this outlines rather than fills the area from the
            // left edge to endPos.
            canvas.drawRect(0, 0, (float) (endPos - startX + .5), h, regionPaint);
        }
        // 时间文字
        double cacheInterval = startX * pixelsPerMillis;
        float lastXMax = 0;
        for (int x = 1; x <= maxX; x++) {
            cacheInterval += pixelsPerMillis;
            int cachedIntervalInt = (int) cacheInterval;
            int newIntervalFraction = (int) (cacheInterval / timePerInterval);
            if (newIntervalFraction != timeIntervalFraction) {
                // Whole seconds are shown as minutes and zero-padded seconds, so 65 s becomes
                // "1:05".
                String seconds = cachedIntervalInt / 60 + "";   // 分钟
                int smallSeconds = cachedIntervalInt % 60;   // 秒
                String str3 = smallSeconds + "";

                if (smallSeconds < 10) {
                    str3 = "0" + str3;
                }
                String str4 = seconds + ":" + str3;
                timeIntervalFraction = newIntervalFraction;
                if (showTimeText) {
                    // Draw time string centered below interval line
                    float widthOfText = (float) (textPaint.measureText(str4) * 0.5);
                    // Don't draw the time string if it would overrun the previous one.
                    if ((x - widthOfText) > lastXMax) {
                        // The baseline moves down with the scale set by setTextScale.
                        canvas.drawText(str4, x - widthOfText, (int) (12 * textScale), textPaint);
                        lastXMax = x + widthOfText;
                    }
                }
            }
        }
        if (listener != null) {
            listener.onDrawFinished();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The scale detector sees every event first, so pinches are tracked even when the gesture
        // detector consumes an event as a fling. Events it does not consume go to the listener,
        // which must be non-null. Returning true keeps the rest of the gesture coming to this
        // view.
        scaleDetector.onTouchEvent(ev);
        if (gestureDetector.onTouchEvent(ev)) {
            return true;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                listener.onTouchDown(ev.getX());
                break;
            case MotionEvent.ACTION_UP:
                listener.onTouchUp();
                break;
            case MotionEvent.ACTION_MOVE:
                listener.onTouchMove(ev.getX());
                break;
        }
        return true;
    }

    public double pixelsToSeconds(double pixels) {
        return pixelsToMillis(pixels) / 1000.0;
    }

    public double millisToPixels(double millis) {
        if (zoomScales == null) {
            return 0;
        }
        double zoomScale = zoomScales[zoomLevel];
        // Inverse of pixelsToMillis: 1000 ms at 44100 Hz, 1024 samples per frame and scale 1 is
        // about 43.07 px.
        return millis * sampleRate * zoomScale / (samplesPerFrame * 1000.0);
    }

    public double pixelsPerMilli(double range) {
        if (zoomScales == null) {
            return 0;
        }
        double zoomScale = zoomScales[zoomLevel];
        // Converts range pixels to seconds: pixels to frames, frames to samples, samples to
        // seconds.
        return (range * samplesPerFrame) / (sampleRate * zoomScale);
    }

    public void setTextScale(float v) {
        textScale = v;
        // Replaces the 12 dp size set in the constructor with 12*v pixels, truncated.
        textPaint.setTextSize((int) (12 * v));
        invalidate();
    }

    public int secondsToFrame(double seconds) {
        // Rounds to the nearest frame: 1 s at 44100 Hz and 1024 samples per frame is 43.07, so
        // frame 43.
        return (int) (Math.round(seconds * sampleRate / samplesPerFrame));
    }

    public void setListener(WaveformListener listener) {
        this.listener = listener;
    }

    public void setPlayback(int v) {
        playbackPos = v;
    }

    public void setSegments(List<Segment> seList) {
        // Null leaves segments as they are. Entries are added to those already present, a segment
        // with the same end time as an earlier one replaces it, and currentSegment is kept.
        if (seList != null) {
            for (Segment se : seList) {
                segments.put(se.getEndTime(), se);
            }
        }
    }

    public void setSoundFile(SoundFile soundFile) {
        // soundFile must be non-null, since it is dereferenced at once.
        this.soundFile = soundFile;
        this.samplesPerFrame = this.soundFile.getSamplesPerFrame();
        this.sampleRate = this.soundFile.getSampleRate();
        computeScale();
    }

    public void setZoomLevel(int zoomLevel) {
        // No bounds check; callers keep the value between 0 and zoomCount-1.
        this.zoomLevel = zoomLevel;
    }

    public double secondsToPixels(double seconds) {
        if (zoomScales == null || zoomScales.length == 0) {
            return 0;
        }
        double zoomScale = zoomScales[zoomLevel];
        // Rounds to the nearest whole pixel but returns it as a double.
        return (int) (0.5 + zoomScale * seconds * sampleRate / samplesPerFrame);
    }

    public Paint segmentPaint(int x, int startX, double milliseconds) {
        // The selection test uses the absolute pixel position, while the segment lookup uses the
        // time argument.
        double timeCur = x + startX;
        Paint paint = timeCur < startPos || timeCur >= endPos ? unselectedPaint : selectedPaint;
        if (segments == null || segments.isEmpty()) {
            return paint;
        }
        // On the first call after segments exist, takes the first segment ending at or after this
        // time.
        if (currentSegment == null && segments.ceilingKey(milliseconds) != null) {
            currentSegment = segments.get(segments.ceilingKey(milliseconds));
        }
        if (currentSegment != null) {
            // Inside the cached segment the column gets a new Paint in the segment's colour.
            // Otherwise the cache moves to the next segment ending at or after this time, and this
            // column keeps the selection paint.
            if (currentSegment.getStartTime().compareTo(milliseconds) <= 0 && currentSegment.getEndTime().compareTo(milliseconds) >= 0) {
                paint = new Paint();
                paint.setAntiAlias(false);
                paint.setColor(currentSegment.getColor());
            } else if (segments.ceilingKey(milliseconds) != null) {
                currentSegment = segments.get(segments.ceilingKey(milliseconds));
            }
        }
        return paint;
    }

    public void setViewport(double start, double end, int ofs) {
        // Positions are pixels at the current zoom level.
        startPos = start;
        endPos = end;
        offset = ofs;
    }

    public void zoomIn() {
        if (canZoomIn()) {
            zoomLevel++;
            // Ratio of new to old width, for example 2000 / 1000 = 2.
            float ratioInOldBase = (float) zoomWidths[zoomLevel] / zoomWidths[zoomLevel - 1];
            startPos *= ratioInOldBase;
            endPos *= ratioInOldBase;
            // With ratio 2, a 1000 px view and offset 100: (100 + 500) * 2 = 1200, then 1200 - 500
            // = 700. Negative results are clamped to 0.
            int newOffset = (int) ((offset + (int) (getMeasuredWidth() / ratioInOldBase)) * ratioInOldBase);
            offset = newOffset - (int) (getMeasuredWidth() / ratioInOldBase);
            if (offset < 0) {
                offset = 0;
            }
            invalidate();
        }
    }

    public void zoomOut() {
        if (canZoomOut()) {
            zoomLevel--;
            float ratioInOldBase = (float) zoomWidths[zoomLevel + 1] / zoomWidths[zoomLevel];
            startPos /= ratioInOldBase;
            endPos /= ratioInOldBase;
            // Reverses zoomIn's arithmetic: ratio 2, a 1000 px view and offset 700 give (700 +
            // 500) / 2 = 600, then 600 - 500 = 100.
            int newOffset = (int) ((int) (offset + getMeasuredWidth() / ratioInOldBase) / ratioInOldBase);
            offset = newOffset - (int) (getMeasuredWidth() / ratioInOldBase);
            if (offset < 0) {
                offset = 0;
            }
            invalidate();
        }
    }

    public void drawColumn(Canvas canvas, int x, int startX, int h, int midY, Paint drawPaint) {
        // Columns outside the selection get a full-height out-of-range background under the
        // waveform line.
        if ((double) (x + startX) < startPos || (double) (x + startX) >= endPos) {
            drawVerticalLine(canvas, x, 0, h, outOfRangePaint);
        }
        // Draw center vertical line
        int top = (int) (interpolatedValue(zoomScales[zoomLevel], x + startX) * getMeasuredHeight() / 2.0f);
        drawVerticalLine(canvas, x, midY - top, midY + 1 + top, drawPaint);
        // The playback line is drawn only on the column whose absolute pixel equals playbackPos.
        if (x + startX == playbackPos) {
            canvas.drawLine(x, 0, x, h, playbackPaint);
        }
    }

    public void drawVerticalLine(Canvas canvas, int x, int top, int bottom, Paint paint) {
        canvas.drawLine(x, top, x, bottom, paint);
    }

    /**
     * The events a screen may hear; each is empty unless the screen overrides it.
     */
    public interface WaveformListener {
        default void onDrawFinished() {
        }

        default void onFling2(float velocity) {
        }

        default void onTouchMove(float x) {
        }

        default void onTouchUp() {
        }

        default void onTouchDown(float x) {
        }

        default void onZoomIn() {
        }

        default void onZoomOut() {
        }
    }

}
