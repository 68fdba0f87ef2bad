/*
 * Draws a horizontally scrollable video timeline at 60 pixels per second, with time labels,
 * thumbnail frames, split markers and a fixed centre line that marks the current time. loadVideo
 * pulls one frame every two seconds on a background thread, center-crops it to a square and
 * appends it to frames, posting a redraw after each one. The field offset is the screen x of time
 * zero, and every drawing and time calculation is relative to it. Dragging sets offset directly,
 * while a fling hands a velocity to advanceFling, which onDraw calls on every pass until the
 * velocity decays. Each draw reports the centre-line time to the listener.
 */
package com.elnelin.framework.ui.widget.videotrim;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.elnelin.R;
import com.elnelin.framework.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频分割View
 */
public class VideoSplitView extends View {

    /**
     * Guards onLayout so the initial centring happens once and later layouts keep the scroll
     * position.
     */
    public boolean positioned = false;

    public Paint linePaint;
    public Paint framePaint;
    public Paint textPaint;
    public Paint tickPaint;

    public int textColor;
    /**
     * At 60 px per second, a 120 px frame covers exactly the two seconds between extracted frames.
     */
    public int frameWidth = 120;
    public int frameHeight = 120;

    public int stepWidth = 60;
    /**
     * Screen x of time zero: a timeline position p pixels from the start is drawn at offset + p.
     */
    public float offset;
    public float startOffset;
    public float dragStartX;
    public boolean touching;
    public boolean scrolling = false;

    public List<Bitmap> frames = new ArrayList<>();
    /**
     * Split positions in timeline pixels from time zero, kept in the order they were added.
     */
    public List<Float> splitPoints = new ArrayList<>(5);

    public List<List<Float>> splitHistory = new ArrayList<>();

    public Rect textBounds;
    public Thread frameThread;

    public float textMargin;
    public float lineTop;
    public float frameTop;
    public float markerTop;
    public float markerBottomOffset;

    public long duration; //视频长度


    /**
     * With a 12500 ms video the long division gives 12 * 60 = 720, so the partial last second is
     * dropped.
     */
    public float durationPx;   //整个视频对应的像素长度, 每秒60像素


    //拖动相关
    public int flingVelocity;
    public GestureDetector gestureDetector;
    public float pressX;
    public float pressY;

    public VideoSplitListener listener;


    /**
     * 初始化
     */
    public final void initView(Context context, AttributeSet attrs) {

        Resources res = getResources();

        linePaint = new Paint();
        linePaint.setAntiAlias(false);
        linePaint.setDither(true);
        linePaint.setColor(res.getColor(R.color.z));
        linePaint.setStrokeWidth(DensityUtils.dpToPx(2f));

        framePaint = new Paint(Paint.ANTI_ALIAS_FLAG); //抗锯齿

        textColor = res.getColor(R.color.C);

        textPaint = new Paint();
        textPaint.setTextSize(DensityUtils.dpToPx(11f));
        textPaint.setAntiAlias(false);
        textPaint.setDither(false);
        textPaint.setColor(textColor);

        tickPaint = new Paint();
        tickPaint.setStrokeWidth(DensityUtils.dpToPx(1f));
        tickPaint.setColor(textColor);

        textMargin = DensityUtils.dpToPx(5f);

        lineTop = DensityUtils.dpToPx(30f);
        frameTop = DensityUtils.dpToPx(61f); //60+1

        markerTop = DensityUtils.dpToPx(51f); //50+1
        markerBottomOffset = DensityUtils.dpToPx(25f);

        gestureDetector = new GestureDetector(context, new FlingListener());

        textBounds = new Rect();
    }


    /**
     * 加载视频帧
     *
     * @param videoPath 视频地址
     * @param durationMs 视频长度(毫秒)
     **/
    public void loadVideo(final String videoPath, final long durationMs) {

        final Uri uri = Uri.parse(videoPath);

        // Only the first call with a positive length takes effect; later calls leave the loaded
        // frames as they are.
        if (duration > 0) return;

        duration = durationMs;
        durationPx = duration / 1000 * 60;    //1s 60px


        frameThread = new Thread() {
            @Override
            public void run() {
                super.run();

                try {

                    // A 9000 ms video yields 4 frames, taken at 0, 2, 4 and 6 seconds.
                    int frameCount = (int) (durationMs / 2000); //1次取2秒
                    int timeUs = 0;

                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    mediaMetadataRetriever.setDataSource(getContext(), uri);

                    // Checking the interrupt flag on each pass lets stopThread end extraction
                    // between frames.
                    for (long i = 0; i < frameCount && !frameThread.isInterrupted(); i++) {

                        // timeUs holds milliseconds, so multiplying by 1000 gives the microseconds
                        // this call expects.
                        Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime(timeUs * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);

                        // A frame that cannot be decoded is skipped without advancing the time, so
                        // the same time is tried again on the next pass.
                        if (bitmap == null) continue;

                        try {
                            Bitmap centerBitmap;
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();

                            // Portrait 720x1280: the scale is 120/720, giving a height of 213, and
                            // the crop starts at y = (213 - 120) / 2 = 46, leaving a 120x120
                            // square.
                            if (height > width) {  //高度偏大，上下裁切
                                float scale = frameWidth / (float) width;
                                int newHeight = (int) (height * scale);
                                centerBitmap = Bitmap.createScaledBitmap(bitmap, frameWidth, newHeight, false);
                                if (newHeight > frameHeight) {
                                    centerBitmap = Bitmap.createBitmap(centerBitmap, 0, (newHeight - frameHeight) / 2, frameWidth, frameHeight);
                                }
                            } else if (height < width) {  //宽度偏大，左右裁切
                                // Landscape 1280x720 mirrors the portrait case: width 213, crop
                                // starting at x = 46.
                                float scale = frameHeight / (float) height;
                                int newWidth = (int) (width * scale);
                                centerBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, frameHeight, false);
                                if (newWidth > frameWidth) {
                                    centerBitmap = Bitmap.createBitmap(centerBitmap, (newWidth - frameWidth) / 2, 0, frameWidth, frameHeight);
                                }
                            } else {
                                centerBitmap = Bitmap.createScaledBitmap(bitmap, frameWidth, frameHeight, false);
                            }
                            frames.add(centerBitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        timeUs += 2000;
                        // postInvalidate is used because this runs off the UI thread.
                        VideoSplitView.this.postInvalidate();
                    }
                    mediaMetadataRetriever.release();


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        frameThread.start();
    }


    public final void stopThread(Thread thread) {
        if (thread != null && thread.isAlive()) {
            try {
                thread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void setVideoSplitListener(VideoSplitListener listener) {
        this.listener = listener;
    }

    /**
     * 添加分割点
     */
    public void addSplit() {
        // The point under the centre line in timeline pixels, for example width 1080 and offset
        // 240 give 300, which is 5 s.
        float selected = getMeasuredWidth() / 2f - offset;

        // Points at time zero or at or past the end are rejected, so the timeline is never split
        // at its ends.
        if (selected <= 0 || selected >= durationPx) {  //超过整个视频对应的像素长度
            return;
        }

        splitPoints.add(selected);
        listener.onSplitCountChanged(splitPoints.size());

        invalidate();

        if (splitPoints.size() > 0 && listener != null) {
            listener.setSplitEnabled(true, false);
        }
    }



    /**
     * 惯性滑动: 每次绘制后按速度推进偏移并衰减速度
     * 该方法作用: 松开手后让时间线,自动滑动到符合的位置,然后停止
     */
    public final void advanceFling() {

        if (flingVelocity == 0) {
            return;
        }

        // Velocity 2000 moves the timeline by 50 px this frame and then drops to 1920, so it slows
        // by 80 per drawn frame.
        int step = flingVelocity / 40;
        int center = getMeasuredWidth() / 2;

        offset = clampOffset(offset + step);
        // Reaching time zero at the centre stops the fling at once.
        if (offset >= center) {
            flingVelocity = 0;
        }

        if (flingVelocity > 80) {
            flingVelocity -= 80;
        } else if (flingVelocity < -80) {
            flingVelocity += 80;
        } else {
            flingVelocity = 0;
            scrolling = false;
        }
        // The redraw calls onDraw, which calls this method again, forming the animation loop until
        // the velocity reaches zero.
        invalidate();
    }


    /**
     * 调整偏移(offset)位置
     */
    public final float clampOffset(float offset) {
        // The offset can be at most the centre, which puts time zero under the centre line.
        if (offset > getMeasuredWidth() / 2f) {
            return getMeasuredWidth() / 2f;
        }

        // It can be at least centre minus durationPx, which puts the end under the line: width
        // 1080 and durationPx 720 allow the range -180 to 540.
        if (getMeasuredWidth() / 2f - offset > durationPx) {
            return getMeasuredWidth() / 2f - durationPx;
        }
        return offset;
    }


    public void undoSplit() {

        // Holds the number of split points; only the last one added is removed.
        int color = splitPoints.size();
        if (color <= 0) return;

        splitPoints.remove(color - 1);

        invalidate();

        if (splitPoints.size() > 0 && listener != null) {
            listener.setSplitEnabled(true, false);
        } else {
            listener.setSplitEnabled(false, false);
        }
        listener.onSplitCountChanged(splitPoints.size());
    }



    /**
     * 通知时间轴发生了变化，外加改变监听中的进度条
     *
     * @param offset 根据offset算出当前所处位置
     */
    public final void notifyTimeChanged(float offset) {
        float step = 1000 / 60f;
        // Width 1080 and offset 240 give 300 px * 16.67 = 5000 ms; the integer halving drops half
        // a pixel on odd widths.
        float millis = (getMeasuredWidth() / 2 - offset) * step;
        long time = (long) millis;

        if (listener != null) {
            listener.onTimeChanged(time, scrolling);
        }
    }


    @Override
    public void onDetachedFromWindow() {
        // Interrupting here stops frame extraction once the view leaves the window.
        stopThread(frameThread);
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.drawLine(canvas);
    }

    //绘制
    private void drawLine(Canvas canvas) {

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        float centerX = width / 2f;

        float currentPosition = offset;
        // Each step i is one second, 60 px to the right, starting at time zero and ending past the
        // right edge.
        for (int i = 0; !(currentPosition > width); i++) {

            // Labels every 4 s as m:ss, for example i = 64 gives "1:04".
            if (i % 4 == 0) {
                String minutes = "" + i / 60;
                String seconds = "" + i % 60;
                if (i % 60 < 10) {
                    seconds = "0" + seconds;
                }
                String timeString = minutes + ":" + seconds;
                textPaint.getTextBounds(timeString, 0, timeString.length(), textBounds);

                int textWidth = textBounds.width();
                int textHeight = textBounds.height();
                float textCenter = textWidth / 2;

                // A label is drawn only if it reaches into view; a label that would start left of
                // the screen is partly drawn.
                if (currentPosition + textCenter > 0) {
                    canvas.drawText(timeString, currentPosition - textCenter, textHeight + textMargin, textPaint);
                }
            }
            // A dot marks the 2 s points between labels, placed at half the height of the text
            // last measured.
            if (i % 2 == 0 && i % 4 != 0) {
                int eachTextHeight = textBounds.height();
                canvas.drawCircle(currentPosition, textMargin + eachTextHeight / 2, 3f, tickPaint);
            }
            currentPosition += 60;
        }

        //绘制视频缩略图
        for (int i = 0; i < frames.size(); i++) {
            Bitmap bitmap = frames.get(i);
            float frameLeft = offset + frameWidth * i;
            // Frames lie left to right, so once one starts past the right edge, all later ones do
            // too.
            if (frameLeft > width) {
                break;
            }
            if (frameLeft + frameWidth > 0) {
                canvas.drawBitmap(bitmap, frameLeft, frameTop, framePaint);
            }
            // 左侧开始为0s
        }

        //绘制分割点
        for (Float splitPoint : splitPoints) {
            // Markers are shifted by offset so they scroll with the timeline.
            canvas.drawLine(offset + splitPoint, markerTop, offset + splitPoint, height - markerBottomOffset, linePaint);
        }

        //绘制滑动线
        canvas.drawLine(centerX, lineTop, centerX, height, linePaint);

        //修改listener中的时间
        notifyTimeChanged(offset);

        // Drives any fling in progress; a no-op when the velocity is zero.
        advanceFling();
    }



    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (!positioned) {
            //将偏移指向中间位置(默认指向0s)
            offset = getMeasuredWidth() / 2f;
            positioned = true;
        }
    }


    //拖动
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // When a fling is detected on the up event, the ACTION_UP branch is skipped, so scrolling
        // stays true until advanceFling clears it.
        if (gestureDetector.onTouchEvent(ev)) {
            return true;
        }

        int width = getMeasuredWidth();
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                ViewParent pd = getParent();
                if (pd != null) {
                    // Keeps the parent from taking the horizontal drag as its own scroll.
                    pd.requestDisallowInterceptTouchEvent(true);
                }
                scrolling = true;
                touching = true;

                pressX = ev.getX();
                pressY = ev.getY();
                dragStartX = ev.getX();
                // A drag is measured from the press point and the offset at that moment, not added
                // up move by move.
                startOffset = offset;
                break;
            case MotionEvent.ACTION_MOVE:
                ViewParent p = getParent();
                if (p != null) {
                    p.requestDisallowInterceptTouchEvent(true);
                }
                float x = ev.getX();
                float moved = x - dragStartX;
                // Dragging right increases the offset, moving the timeline toward earlier times.
                float potentialOffset = startOffset + moved;
                offset = clampOffset(potentialOffset);
                break;
            case MotionEvent.ACTION_UP:
                ViewParent pp = getParent();
                if (pp != null) {
                    pp.requestDisallowInterceptTouchEvent(true);
                }

                scrolling = false;
                touching = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                ViewParent cp = getParent();
                if (cp != null) {
                    cp.requestDisallowInterceptTouchEvent(false);
                }
                break;
        }

        invalidate();
        return true;
    }


    //视频拖动
    public class FlingListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * A positive velocityX, from a rightward fling, pushes the offset right, toward time zero;
         * the first step is applied at once.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            scrolling = true;
            touching = false;

            flingVelocity = (int) velocityX;
            advanceFling();
            return true;
        }
    }



    /**
     * 设置当前播放时间(毫秒)
     */
    public void setCurPlayTime(int curPlayTime) {
        // 5000 ms with width 1080 gives 540 - 300 = 240; the value is not passed through
        // clampOffset.
        offset = getMeasuredWidth() / 2 - (curPlayTime / 1000F) * 60;
        invalidate();
    }


    /**
     * 构造函数 1
     ***/
    public VideoSplitView(Context context, AttributeSet attrs) {
        // Delegates with a default style of 0, so initView runs for this constructor too.
        this(context, attrs, 0);
    }

    /**
     * 构造函数 2
     ***/
    public VideoSplitView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initView(context, attrs);
    }



    /**
     * Callbacks to the host: the centre-line time in milliseconds on every draw, the split count
     * after a split is added or undone, and the enabled state for the split controls.
     */
    public interface VideoSplitListener {

        /**
         * 为播放器定位
         */
        void onTimeChanged(long time, boolean scrolling);

        /**
         * 当前分割点的个数改变
         */
        void onSplitCountChanged(int count);

        /**
         * 设置分割点相关按钮是否可用
         */
        void setSplitEnabled(boolean canSplit, boolean canUndo);
    }

}
