/*
 * Draws a time ruler, waveform tracks in five colored lanes and a fixed center playhead, and lets
 * the user scroll, fling, drag, move tracks between lanes, zoom and play them. Every position is
 * in screen pixels: scrollX is where time zero sits, a track's left edge is scrollX plus its
 * offset, and pixelsPerSecond turns pixels into time. Touch moves, flings, zoom changes and the
 * playback runnable all shift scrollX and every track together, including tracks held in the undo
 * history, and onDraw renders that state and reports the lanes under the playhead and the time
 * range to the TrackStatusListener. Edits call pushTrackHistory before they change the live list
 * and recordTrackState after, and undo and redo then step through that history by index.
 */
package com.elnelin.framework.ui.widget.multiwaveform;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.elnelin.R;
import com.elnelin.framework.utils.DensityUtils;

import app.track.AudioTrack2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Formatter;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 多轨道音频可视化控件，用于展示和编辑多轨道波形及播放位置。
 * <p>
 * 功能包括：
 * <ul>
 *   <li>绘制不同颜色的轨道波形和时间标尺</li>
 *   <li>管理轨道的播放、选择、拖动和历史记录（撤销/重做）</li>
 *   <li>提供不同缩放级别，用于控制时间分辨率</li>
 *   <li>支持滚动、快速滑动和轨道选中功能</li>
 *   <li>轨道拖动吸附时产生触觉反馈</li>
 * </ul>
 * </p>
 *
 * <p>
 * MultiTrackView supports multi-track waveform visualization and editing,
 * including track selection, dragging, undo/redo history, and playback management.
 * </p>
 *
 * @see AudioTrack2
 */
public class MultiTrackView extends View {

    // Colors
    public int colorCount = 5;
    /**
     * Base tick period; zoomIn and zoomOut reset it to 1000 / pixelsPerSecond, so one base tick
     * always covers one pixel of travel before the runnable applies its multiplier.
     */
    public int refreshIntervalMs = 100;  // 100ms → 10 FPS
    /**
     * Lane colors, indexed by lane minus one and filled in initPaints; the array sizes read
     * colorCount, which is declared above them and so already holds 5 when these initializers run.
     */
    public int[] fillColors = new int[colorCount];
    public int[] outlineColors = new int[colorCount];

    // Scroll & layout
    public float scrollX;
    /**
     * Y of the ruler baseline that ticks hang down from; tick labels are drawn above it, at their
     * own height plus labelPadding.
     */
    public float rulerHeight;
    public float labelPadding;
    public int smallTickLength;
    public int mediumTickLength;
    public int largeTickLength;
    /**
     * Set by the first onLayout, which puts time zero at the horizontal center; later layouts
     * leave scrollX alone.
     */
    public boolean scrollInitialized = false;

    // Track geometry
    public float trackHeight;
    /**
     * Top Y of each lane band, at index lane - 1; initPaints spaces the bands by trackHeight plus
     * a fixed margin.
     */
    public float[] trackTops = new float[colorCount]; // 5 tracks
    public Paint tickPaint;

    // Paints
    public Paint centerLinePaint;
    public Paint selectedBorderPaint;
    public Paint trackFillPaint;
    public Paint waveformPaint;
    public Paint titleBackgroundPaint;
    public TextPaint titlePaint;
    public Paint timeBackgroundPaint;
    public TextPaint timePaint;
    public Paint timeTextPaint;
    public Paint pressedPaint;
    public Rect textBounds;

    // Gestures
    public GestureDetector gestureDetector;

    // Modes
    public boolean inTrackEditMode = false;
    /**
     * True when some track in the live list is selected; taps, undo, redo and insertTrack
     * recompute it and pass it to onTrackSelectionChanged.
     */
    public boolean hasFocusedTrack = false;

    // Zoom
    public int[] pixelsPerSecondSteps = {2, 5, 10, 25, 50}; // 每秒像素数
    /**
     * Index into both zoom arrays, which are read at the same index and so must keep the same
     * length; pixelsPerSecondSteps must stay ascending because zoomIn and zoomOut locate the
     * current step with Arrays.binarySearch.
     */
    public int zoomIndex = 2;
    /**
     * Each pair multiplies to 50 (2 x 25, 5 x 10, 10 x 5, 25 x 2, 50 x 1), so at every zoom level
     * one second of time covers 50 waveform points.
     */
    public int[] zoomDivisors = {25, 10, 5, 2, 1}; // 每像素对应的波形点数
    /**
     * Taken from zoomIndex when the object is built; the zoom methods then update zoomIndex,
     * pixelsPerSecond and zoomDivisor together.
     */
    public int pixelsPerSecond = pixelsPerSecondSteps[zoomIndex];
    public int zoomDivisor = zoomDivisors[zoomIndex];

    // Playback
    public volatile boolean isPlaying = false;
    /**
     * Snap distance in pixels for isWithinSnap: a dragged edge moving toward another track's edge
     * is pulled onto it once it comes within this distance.
     */
    public float snapThreshold = DensityUtils.dpToPx(5);

    // Listener & state
    public TrackStatusListener trackStatusListener;
    /**
     * The live track list. The object itself is kept for the view's lifetime: undo, redo and
     * setTracks clear and refill it, and recordTrackState stores this same object in trackHistory.
     */
    public ArrayList<AudioTrack2> tracks = new ArrayList<>();
    /**
     * Undo history, trimmed to five entries by pushTrackHistory; entries are deep snapshots or the
     * live list itself, and the index where indexOf finds the live list is the current undo
     * position.
     */
    public List<ArrayList<AudioTrack2>> trackHistory = new ArrayList<>(6);
    // 不能再加的轨道所在位置集合
    public Set<Integer> cantAddTrackPositions = new HashSet<>(colorCount);
    /**
     * Ticks run since startPlaying; multiplied by the tick interval it gives the time the runnable
     * expects to have passed.
     */
    public long tickCount = 0;

    // 播放时持续向左滚动轨道，并在播放线进入轨道时开始播放该轨道
    public Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            if (isPlaying) {
                // The tick period grows at high zoom so that each tick moves a whole number of
                // pixels: the multiplier is 1 at zoomIndex 0 to 2, 2 at 3 and 3 at 4. At zoomIndex
                // 3 refreshIntervalMs is 40, so ticks come every 80 ms.
                int updateInterval = refreshIntervalMs * (zoomIndex == 3 ? 2 : (zoomIndex <= 3 ? 1 : 3));
                // dx equals the multiplier, which keeps the speed at pixelsPerSecond: 2 px per 80
                // ms is 25 px/s at zoomIndex 3, and 3 px per 60 ms is 50 px/s at zoomIndex 4.
                float dx = updateInterval / (float) (refreshIntervalMs);

                long realElapsed = System.currentTimeMillis() - startTime;
                long expectedElapsed = tickCount * updateInterval;

                // Positive drift means the ticks have fallen behind wall-clock time.
                long drift = realElapsed - expectedElapsed;

                // Drift is corrected only after it passes 50 ms. The lost time becomes extra
                // pixels, so 80 ms at 10 px/s adds 0.8 px, and startTime moves forward by the same
                // amount so that this drift is not counted again on the next tick.
                if (drift - 50 > 0) {
                    dx += (drift / 1000f) * pixelsPerSecond;
                    startTime += drift;
                }
                // Moving time zero left by dx scrolls the ruler; each track is then moved by the
                // same dx.
                scrollX -= dx;
                float centerX = getMeasuredWidth() / 2f;
                for (AudioTrack2 m : tracks) {
                    float oldLeft = m.left;
                    m.left = oldLeft - dx;
                    // The playhead test below uses each track's position from before this tick's
                    // shift.
                    m.playheadOffset = centerX - oldLeft;
                    m.right = oldLeft + m.width;
                    if (oldLeft <= centerX && centerX < m.right && !m.playing) {
                        m.playing = true;

                        // A track starts when the center line enters it, at the distance from its
                        // left edge to the playhead converted to ms: centerX 540, left 490 and 10
                        // px/s give 50 / 10 * 1000 = 5000 ms. Setting the playing flag first keeps
                        // later ticks from calling play again.
                        m.playPositionMs = (int) ((centerX - oldLeft) / pixelsPerSecond * 1000);
                        m.play();
                    } else if ((oldLeft > centerX || m.right < centerX) && m.playing) {
                        m.playing = false;
                    }
                }
                invalidate();
                // Incremented after the pass, so the first tick compares against zero expected
                // time.
                tickCount++;
                // Reposted only while isPlaying. stopPlaying clears the flag and removes the pending
                // run, so a start right after a stop begins the only chain.
                postDelayed(updateRunnable, updateInterval);

                // Snapshots move with the view so undo and redo restore tracks at the current
                // scroll. The entry equal to the live list is skipped because it is either the
                // live list itself or, after undo or redo, holds the same track objects, which
                // were already shifted above.
                for (List<AudioTrack2> his : trackHistory) {
                    if (his.equals(tracks))
                        continue;
                    for (AudioTrack2 m : his) {
                        m.left -= dx;
                        m.playheadOffset = centerX - m.left;
                        m.right = m.left + m.width;
                    }
                }
            }
        }
    };
    /**
     * Wall-clock start used for drift checks; the runnable moves it forward as it absorbs drift.
     */
    public long startTime;
    /**
     * Touch-down position: touchDownX is compared with the up position to detect a tap, and
     * touchDownY is reset after each lane step in edit mode.
     */
    public float touchDownX;
    public float touchDownY;
    /**
     * Finger x and scrollX at touch down; each move applies the total distance from this point
     * instead of adding up per-event steps.
     */
    public float touchStartX;
    public float touchStartScrollX;
    /**
     * The selected track hit at touch down, or null, in which case a move scrolls everything.
     */
    public AudioTrack2 draggedTrack;
    /**
     * X of the previous move; the step from it gives the drag direction used for snapping.
     */
    public float lastTouchX;
    /**
     * Set once haptic feedback fires on a snap and cleared when the drag leaves the snap, so a
     * snap vibrates only once.
     */
    public boolean hasHapticPending = false;
    public boolean isTouching;
    /**
     * Fling speed in px/s from the gesture detector; continueFling steps and decays it each frame,
     * and 0 means no fling.
     */
    public int flingVelocity;

    /**
     * Xml 构造，默认无样式。
     *
     * @param context 上下文
     * @param attrs   属性集合
     *                <p>
     *                Default constructor without style.
     */
    public MultiTrackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 完整构造。
     *
     * @param context  上下文
     * @param attrs    属性集合
     * @param defStyle 默认样式资源
     *                 <p>
     *                 Constructor with a default style.
     */
    public MultiTrackView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Paints, lane geometry and the gesture detector are built here, so they exist before the
        // first layout or draw.
        initPaints(context, attrs);
    }

    /**
     * 限制 scrollX 不超过控件宽度一半，防止空轨
     * <p>
     * Clamp scrollX to not exceed half of the view width, preventing empty tracks.
     */
    public final float clampScrollX(float newScrollX) {
        // Only an upper bound: time zero may never sit right of the center line, so the playhead
        // never points before 0 s. Scrolling left has no limit.
        if (newScrollX > getMeasuredWidth() / 2f) {
            return getMeasuredWidth() / 2f;
        }
        return newScrollX;
    }

    /**
     * 回退到历史上一状态，并执行相应的回调通知
     * <p>
     * Restore the previous track state from history and notify listener if changed.
     */
    public void undo() {
        // The live list's position in history; at 0, or -1 when it is not found, there is nothing
        // to undo.
        int oldIndex = trackHistory.indexOf(tracks);
        if (oldIndex <= 0) {
            return;
        }
        // When the live list is the last entry, it is first saved as a snapshot so redo can come
        // back to it. Its tracks are then released, since the snapshot holds copies. The push may
        // drop the oldest entry, so the index is taken again from the snapshot, now the last one.
        if (oldIndex == trackHistory.size() - 1) {
            pushTrackHistory();
            oldIndex = trackHistory.size() - 1;
            // 释放轨道资源
            for (AudioTrack2 m : tracks) {
                m.release();
            }
        }
        // Playback stops before the list is swapped, so no tick shifts tracks or starts audio
        // while the list changes.
        stopPlaying();
        int newIndex = oldIndex - 1;
        if (newIndex > -1 && newIndex < trackHistory.size()) {
            List<AudioTrack2> newHistory = trackHistory.get(newIndex);
            // The live list is refilled with the entry's own track objects, not copies, which is
            // how a later indexOf(tracks) finds this entry again.
            tracks.clear();
            tracks.addAll(newHistory);
        }
        hasFocusedTrack = false;
        for (AudioTrack2 m : tracks) {
            if (m.selected) {
                hasFocusedTrack = true;
                break;
            }
        }
        if (trackStatusListener != null) {
            trackStatusListener.onTrackSelectionChanged(hasFocusedTrack);
        }
        postInvalidate();
        if (trackStatusListener != null) {
            trackStatusListener.onTrackCountChanged(tracks.size());
        }
        if (null != trackStatusListener) {
            // Undo is disabled only at index 0; redo stays enabled while entries remain after the
            // restored one.
            boolean undoEnable = newIndex > 0;
            boolean rendoEnable = newIndex < trackHistory.size() - 1;
            trackStatusListener.onUndoRedoStateChanged(undoEnable, rendoEnable);
        }
    }

    /**
     * Reports the playhead time and the total span to the listener. millisPerPixel uses integer
     * division: 100 at 10 px/s, 40 at 25, 500 at 2. With width 1080, scrollX 340 and 10 px/s the
     * start is (540 - 340) * 100 = 20000 ms. A maxX left of oldStartX, as when onDraw has no
     * tracks, reports 0 and 0.
     */
    public final void notifyTimeRange(float oldStartX, float maxX) {
        long startMs, durationMs;
        if (maxX < oldStartX) {
            startMs = 0;
            durationMs = 0;
        } else {
            int milliPerSecond = 1000;
            int millisPerPixel = milliPerSecond / pixelsPerSecond;
            int measuredWidth = getMeasuredWidth();
            startMs = (long) ((measuredWidth / 2 - oldStartX) * millisPerPixel);
            durationMs = (long) ((maxX - oldStartX) * millisPerPixel);
        }
        if (trackStatusListener != null) {
            trackStatusListener.onTimeRangeChanged(startMs, durationMs);
        }
    }

    /**
     * 滚动时间刻度放大
     * <p>
     * Increase zoom level and adjust track widths and offsets accordingly.
     */
    public void zoomIn() {
        // A step that is not found (negative result) falls back to index 2; at the last step
        // nothing changes and the listener is not called.
        int curIndex = Arrays.binarySearch(pixelsPerSecondSteps, pixelsPerSecond);
        if (curIndex < 0) {
            curIndex = 2;
        }
        int oldValue = pixelsPerSecond;
        if (curIndex < pixelsPerSecondSteps.length - 1) {
            zoomIndex = curIndex + 1;
            pixelsPerSecond = pixelsPerSecondSteps[zoomIndex];
            refreshIntervalMs = 1000 / pixelsPerSecond;
            // Playback stops because the tick period has just changed and positions are rescaled
            // below; nothing here starts it again.
            stopPlaying();
            zoomDivisor = zoomDivisors[zoomIndex];

            // Offsets are scaled so each track keeps its start time: 10 to 25 px/s is scale 2.5,
            // so an offset of 100 px (10 s) becomes 250 px (still 10 s). scrollX is not scaled, so
            // time zero keeps its screen position and the time under the playhead changes.
            float scale = pixelsPerSecond / (float) oldValue;
            int centerX = getMeasuredWidth() / 2;

            for (AudioTrack2 m : tracks) {
                m.offset *= scale;
                m.left = m.offset + scrollX;
                m.playheadOffset = centerX - m.left;
                // Width is recomputed from the point count, not scaled: 1000 points are 200 px at
                // divisor 5 and 500 px at divisor 2.
                m.width = m.pointCount / zoomDivisor;
                m.right = m.left + m.width;
            }

            // History snapshots are rescaled the same way so undo and redo restore tracks at the
            // current zoom; the entry equal to the live list is skipped because its tracks were
            // handled above.
            for (List<AudioTrack2> his : trackHistory) {
                if (his.equals(tracks))
                    continue;
                for (AudioTrack2 m : his) {
                    m.offset *= scale;
                    m.left = m.offset + scrollX;
                    m.playheadOffset = centerX - m.left;
                    m.width = m.pointCount / zoomDivisor;
                    m.right = m.left + m.width;
                }
            }
            invalidate();
            // Index 4 is the largest step, so zoom-in is reported as unavailable there.
            if (null != trackStatusListener && zoomIndex == 4) {
                trackStatusListener.onZoomChanged(false, true);
            } else if (null != trackStatusListener) {
                trackStatusListener.onZoomChanged(true, true);
            }
        }
    }

    /**
     * 滚动时间刻度缩小
     * <p>
     * Decrease zoom level and adjust track widths and offsets accordingly.
     */
    public void zoomOut() {
        // Mirrors zoomIn: falls back to index 2 when the step is not found, and does nothing at
        // index 0.
        int curIndex = Arrays.binarySearch(pixelsPerSecondSteps, pixelsPerSecond);
        if (curIndex < 0) {
            curIndex = 2;
        }
        int oldValue = pixelsPerSecond;
        if (curIndex > 0) {
            zoomIndex = curIndex - 1;
            pixelsPerSecond = pixelsPerSecondSteps[zoomIndex];
            refreshIntervalMs = 1000 / pixelsPerSecond;
            stopPlaying();
            zoomDivisor = zoomDivisors[zoomIndex];

            // The scale is below 1 here: 25 to 10 px/s gives 0.4, so a 250 px offset returns to
            // 100 px.
            float scale = pixelsPerSecond / (float) oldValue;
            int centerX = getMeasuredWidth() / 2;

            for (AudioTrack2 m : tracks) {
                m.offset *= scale;
                m.left = m.offset + scrollX;
                m.playheadOffset = centerX - m.left;
                m.width = m.pointCount / zoomDivisor;
                m.right = m.left + m.width;
            }

            for (List<AudioTrack2> his : trackHistory) {
                if (his.equals(tracks))
                    continue;
                for (AudioTrack2 m : his) {
                    m.offset *= scale;
                    m.left = m.offset + scrollX;
                    m.playheadOffset = centerX - m.left;
                    m.width = m.pointCount / zoomDivisor;
                    m.right = m.left + m.width;
                }
            }

            invalidate();
            // Index 0 is the smallest step, so zoom-out is reported as unavailable there.
            if (null != trackStatusListener && zoomIndex == 0) {
                trackStatusListener.onZoomChanged(true, false);
            } else if (null != trackStatusListener) {
                trackStatusListener.onZoomChanged(true, true);
            }
        }
    }

    /**
     * 记录当前轨道状态，用于支持撤销/重做功能
     * <p>
     * Push the current track state into history for undo/redo operations.
     */
    public void pushTrackHistory() {
        // Takes a deep snapshot of the live list before an edit. Entries after the live list's
        // position are redo states that the new edit leaves unreachable, so their tracks are
        // released and the entries dropped.
        int index = trackHistory.indexOf(tracks);
        int newIndex = index + 1;
        if (newIndex > -1 && newIndex < trackHistory.size()) {   // 执行过undo操作
            List<ArrayList<AudioTrack2>> list = trackHistory.subList(newIndex, trackHistory.size());
            // 释放轨道资源
            for (List<AudioTrack2> tracks : list) {
                for (AudioTrack2 m : tracks) {
                    m.release();
                }
            }
            list.clear();
        }
        // The live list itself is removed so only the snapshot stands for this state;
        // recordTrackState appends the live list again after the edit.
        trackHistory.remove(tracks);
        ArrayList<AudioTrack2> newTrackList = new ArrayList<>();
        for (AudioTrack2 mark : tracks) {
            newTrackList.add(copyTrack(mark));
        }
        trackHistory.add(newTrackList);
        // Cap of five entries: the oldest snapshot's tracks are released before the entry is
        // removed.
        if (trackHistory.size() > 5) {
            // 释放轨道资源
            ArrayList<AudioTrack2> arrayList = trackHistory.get(0);
            for (AudioTrack2 m : arrayList) {
                m.release();
            }
            trackHistory.remove(0);
        }
        int newIndex2 = trackHistory.indexOf(tracks);

        if (null != trackStatusListener) {
            boolean undoEnable = newIndex2 > 0;
            boolean rendoEnable = newIndex2 < trackHistory.size() - 1;
            trackStatusListener.onUndoRedoStateChanged(undoEnable, rendoEnable);
        }
    }

    /**
     * Number of lanes whose track the playhead crossed in the last onDraw.
     */
    public int getCantAddTrackPosSize() {
        return cantAddTrackPositions.size();
    }

    /**
     * First selected track in list order, or null when none is selected.
     */
    public AudioTrack2 getCurFocusTrack() {
        for (AudioTrack2 m : tracks) {
            if (m.selected) {
                return m;
            }
        }
        return null;
    }

    public int getCurTrackSize() {
        return tracks.size();
    }

    /**
     * Returns the live list itself, so any change the caller makes is seen by the view and by any
     * history entry that is this list.
     */
    public ArrayList<AudioTrack2> getMultiTrackInfos() {
        return tracks;
    }

    /**
     * 计算所有轨道中右边界最远的 X 坐标对应的时间长度（ms）。
     * @return 右边界最大 X 坐标对应的时间（ms）
     */
    public long getTotalTime() {
        // Farthest right edge in screen pixels, truncated to whole pixels; it starts at 0, so
        // edges left of the screen never count. Subtracting scrollX measures it from time zero,
        // and millisPerPixel converts it: a right edge 600 px past time zero at 10 px/s gives
        // 60000 ms.
        int maxRight = 0;

        for (AudioTrack2 m : tracks) {
            if (m.right > maxRight) {
                maxRight = (int) m.right;
            }
        }

        int millisPerPixel = 1000 / pixelsPerSecond;
        return (long) ((maxRight - scrollX) * millisPerPixel);
    }

    /**
     * 记录当前轨道配置到历史栈，供撤销使用，并通知 UI 更新
     * 通常在轨道编辑操作完成后调用
     */
    public void recordTrackState() {
        // Appends the live list object itself, not a copy, so this entry follows later edits until
        // pushTrackHistory replaces it with a snapshot.
        trackHistory.add(this.tracks);
        int index = trackHistory.indexOf(tracks);

        if (null != trackStatusListener) {
            boolean canUndo = index > 0;
            boolean canRedo = index < trackHistory.size() - 1;
            trackStatusListener.onUndoRedoStateChanged(canUndo, canRedo);
        }
    }

    /**
     * 将一条新轨道添加到当前轨道列表中
     * <p>
     * 这是一个便捷方法，实际调用 {@link #addTrackAt(AudioTrack2, int)}，
     * 其中 position 使用默认值 -1，表示由控件自动分配空闲的轨道位置
     * </p>
     *
     * @param audioTrack2 待添加的音频轨道对象
     */
    public void addTrack(AudioTrack2 audioTrack2) {
        // Position -1 takes insertTrack's automatic lane path, which also selects the new track.
        addTrackAt(audioTrack2, -1);
    }

    /**
     * 在指定的轨道索引位置添加一条音频轨道
     * <p>
     * 当 position &lt;= 0 时，自动选择一个空闲轨道索引并选中该轨道；否则直接将 audioTrack2 的
     * 索引设置为 position。
     * </p>
     *
     * @param audioTrack2 待添加的音频轨道对象
     * @param position    轨道放置的索引位置；小于等于 0 表示自动计算空闲位置
     */
    public void addTrackAt(AudioTrack2 audioTrack2, int position) {
        // The selected argument false only matters when position is above 0; automatic placement
        // always selects the track.
        insertTrack(audioTrack2, position, false);
    }

    /**
     * 插入一个 AudioTrack2 轨道到指定位置或自动计算的空闲位置，并更新相关状态。
     * <p>
     * 1. 如果 {@code position <= 0}，则自动查找可用的空闲索引（1~5）；
     *    若没有空闲索引，则根据中心线处的占用情况选择索引，并选中该轨道。
     *    否则使用 position 和 selected。
     * 2. 设置轨道对象的宽度、初始位置、边界坐标，并加入 tracks 列表。
     * 3. 强制刷新 UI，并通知 TrackStatusListener（如有）轨道数量、选中状态、Undo/Redo 可用性。
     * 4. 将当前轨道列表记录到 trackHistory。
     */
    public void insertTrack(AudioTrack2 audioTrack2, int position, boolean selected) {
        // The snapshot must be taken before the list changes, or the undo entry would already hold
        // the new track.
        pushTrackHistory();
        int centerX = getMeasuredWidth() / 2;

        int colorIndex;
        // Automatic placement clears selection on every existing track, leaving the new one as the
        // only selected track.
        if (position <= 0) {
            // 查找空闲位置
            Set<Integer> positionSet = new HashSet<>(colorCount);
            Set<Integer> qualifiedSet = new HashSet<>(colorCount);
            // positionSet gathers every occupied lane; qualifiedSet gathers lanes with a track
            // spanning the center line, where a new track would overlap.
            for (AudioTrack2 m : tracks) {
                m.selected = false;
                positionSet.add(m.lane);
                if (m.left <= centerX && centerX <= m.right)
                    qualifiedSet.add(m.lane);
            }
            // Takes the lowest lane from 1 to 5 with no track at all; -1 means all five are
            // occupied.
            colorIndex = !positionSet.contains(1) ? 1 :
                    !positionSet.contains(2) ? 2 :
                            !positionSet.contains(3) ? 3 :
                                    !positionSet.contains(4) ? 4 :
                                            !positionSet.contains(5) ? 5 : -1;

            // 没有空闲位置时，选择中心线处未被占用的位置
            if (colorIndex <= 0) {
                // With every lane occupied, picks the lowest lane with no track under the
                // playhead, checking 1, then 2, up to 5; if all five are covered there, lane 1 is
                // used. Example: the playhead over tracks in lanes 1 and 2 gives lane 3.
                if (qualifiedSet.contains(1)) {
                    if (qualifiedSet.contains(2)) {
                        if (!qualifiedSet.contains(3)) {
                            colorIndex = 3;
                        } else if (!qualifiedSet.contains(4)) {
                            colorIndex = 4;
                        } else if (!qualifiedSet.contains(5)) {
                            colorIndex = 5;
                        } else {
                            colorIndex = 1;
                        }
                    } else {
                        colorIndex = 2;
                    }
                } else {
                    colorIndex = 1;
                }
            }

            audioTrack2.selected = true;
            hasFocusedTrack = true;
            if (null != trackStatusListener) {
                trackStatusListener.onTrackSelectionChanged(hasFocusedTrack);
            }

            audioTrack2.lane = colorIndex;
        } else {
            // An explicit lane is used as given with no range check; onDraw maps lanes 1 to 5 onto
            // the five lane bands.
            audioTrack2.lane = position;
            audioTrack2.selected = selected;
        }

        // 设置基础轨道信息
        audioTrack2.width = audioTrack2.pointCount / zoomDivisor;
        // New tracks start at the playhead: left is the center line and offset is that point
        // measured from time zero, floored at 0. With width 1080 and scrollX 340 the offset is 200
        // px, which is 20 s at 10 px/s.
        audioTrack2.left = centerX;
        audioTrack2.offset = clampNonNegative(centerX - scrollX);
        audioTrack2.playheadOffset = centerX - audioTrack2.left;
        audioTrack2.right = audioTrack2.left + audioTrack2.width;

        // 添加 & 刷新UI & 通知
        tracks.add(audioTrack2);
        postInvalidate();

        if (null != trackStatusListener) {
            trackStatusListener.onTrackCountChanged(tracks.size());
        }

        // Puts the live list back at the end of history as the current position, so the snapshot
        // taken above becomes the undo target.
        recordTrackState();
    }

    /**
     * Builds the snapshot copy that pushTrackHistory stores. waveData is cloned, so the copy has
     * its own sample array, while data and file path are passed through the setters as they are.
     * Fields not set here, such as playing and playPositionMs, keep the new object's defaults.
     */
    public AudioTrack2 copyTrack(AudioTrack2 src) {
        AudioTrack2 audioTrack2 = new AudioTrack2();
        audioTrack2.startLeft = src.startLeft;
        audioTrack2.left = src.left;
        audioTrack2.right = src.right;
        audioTrack2.offset = src.offset;
        audioTrack2.playheadOffset = src.playheadOffset;
        audioTrack2.startOffset = src.startOffset;
        audioTrack2.width = src.width;
        audioTrack2.lane = src.lane;
        audioTrack2.title = src.title;
        audioTrack2.setData(src.getData());
        audioTrack2.setFilePath(src.getFilePath());
        audioTrack2.volume = src.volume;
        audioTrack2.pointCount = src.pointCount;
        audioTrack2.waveData = src.waveData.clone();
        audioTrack2.speed = src.speed;
        audioTrack2.selected = src.selected;
        audioTrack2.pressed = src.pressed;
        audioTrack2.trackId = src.trackId;
        return audioTrack2;
    }

    /**
     * 查找拖动轨道时潜在的吸附位置
     * <p>
     * 该方法基于当前选中轨道的位置和其他轨道的边界，
     * 判断是否需要对轨道进行水平吸附，以帮助用户精确对齐。
     *
     * @param dragged    当前被拖动的轨道对象
     * @param proposedLeft 候选的轨道左边界X坐标
     * @param dragDelta   拖动的水平增量，正值向右拖，负值向左拖
     * @return 如果有吸附候选值则返回吸附后的左边界X坐标，否则返回 {@link Float#NaN}
     */
    public final float findSnapPosition(AudioTrack2 dragged, float proposedLeft, float dragDelta) {
        // Tries four alignments against each other track in list order: left onto the other's
        // right, right onto the other's left, left onto left, right onto right. The first other
        // track that matches any rule decides, and later tracks are not checked. Results are left
        // edges, so right-edge matches subtract the dragged width.
        float proposedRight = proposedLeft + dragged.width;
        float result = Float.NaN;
        // Snap to the edges of other tracks
        for (AudioTrack2 other : tracks) {
            if (other == dragged) {
                continue;
            }
            // 其它轨道的左右边缘
            float otherLeft = other.left;
            float otherRight = other.right;

            // Example with snapThreshold 15 px: proposedLeft 200, otherRight 210 and dragDelta +3
            // give diff 10, inside 15 and in the drag direction, so the track snaps to left 210;
            // dragging left (delta -3) toward the same edge would not snap.
            if (isWithinSnap(proposedLeft, otherRight, dragDelta)) {
                return otherRight;
            }
            if (isWithinSnap(proposedRight, otherLeft, dragDelta)) {
                result = otherLeft - dragged.width;
                break;
            }
            if (isWithinSnap(proposedLeft, otherLeft, dragDelta)) {
                result = otherLeft;
                break;
            }
            if (isWithinSnap(proposedRight, otherRight, dragDelta)) {
                result = otherRight - dragged.width;
                break;
            }
        }

        return result;
    }

    /**
     * Splits ms into parts: 3725042 ms gives 1:02:05.042 and 65500 ms gives 01:05.500. Hours
     * appear only when non-zero, and the formatter uses the default locale.
     */
    public final String formatTime(long timeInMillis) {
        long seconds = timeInMillis / 1000;
        int millis = (int) (timeInMillis % 1000);
        int secs = (int) (seconds % 60);
        int mins = (int) ((seconds / 60) % 60);
        int hours = (int) (seconds / 3600);

        StringBuilder stringBuilder = new StringBuilder();
        Formatter formatter = new Formatter(stringBuilder, Locale.getDefault());

        if (hours > 0) {
            return formatter.format("%d:%02d:%02d.%03d", hours, mins, secs, millis).toString();
        } else {
            return formatter.format("%02d:%02d.%03d", mins, secs, millis).toString();
        }
    }

    public final void initPaints(Context context, AttributeSet attrs) {
        // Lets performHapticFeedback vibrate when a dragged track snaps.
        setHapticFeedbackEnabled(true);

        Resources resources = getResources();

        // centerLinePaint
        centerLinePaint = new Paint();
        centerLinePaint.setAntiAlias(false);
        centerLinePaint.setDither(true);
        centerLinePaint.setColor(resources.getColor(R.color.Y));
        centerLinePaint.setStrokeWidth(DensityUtils.dpToPx(1.5f));

        int tickLabelColor = resources.getColor(R.color.W);
        timeTextPaint = new Paint();
        timeTextPaint.setTextSize(DensityUtils.dpToPx(12));
        timeTextPaint.setAntiAlias(false);
        timeTextPaint.setDither(false);
        timeTextPaint.setColor(tickLabelColor);

        tickPaint = new Paint();
        tickPaint.setStrokeWidth(DensityUtils.dpToPx(1));
        tickPaint.setColor(tickLabelColor);

        selectedBorderPaint = new Paint();
        selectedBorderPaint.setAntiAlias(false);
        selectedBorderPaint.setDither(true);
        selectedBorderPaint.setStrokeWidth(DensityUtils.dpToPx(1));
        selectedBorderPaint.setStyle(Paint.Style.STROKE);
        selectedBorderPaint.setColor(resources.getColor(R.color.Y));

        // Five lane colors in lane order: fill colors paint each track's background and outline
        // colors draw its waveform and center line.
        fillColors[0] = resources.getColor(R.color.c);
        fillColors[1] = resources.getColor(R.color.w);
        fillColors[2] = resources.getColor(R.color.J);
        fillColors[3] = resources.getColor(R.color.h);
        fillColors[4] = resources.getColor(R.color.q);
        trackFillPaint = new Paint();
        trackFillPaint.setColor(fillColors[0]);
        trackFillPaint.setStyle(Paint.Style.FILL);
        trackFillPaint.setAntiAlias(false);
        trackFillPaint.setDither(true);

        outlineColors[0] = resources.getColor(R.color.b);
        outlineColors[1] = resources.getColor(R.color.v);
        outlineColors[2] = resources.getColor(R.color.I);
        outlineColors[3] = resources.getColor(R.color.g);
        outlineColors[4] = resources.getColor(R.color.p);
        waveformPaint = new Paint();
        waveformPaint.setColor(outlineColors[0]);
        waveformPaint.setAntiAlias(false);
        waveformPaint.setDither(true);

        // Title backgrounds  文字字号
        titlePaint = new TextPaint();
        titlePaint.setTextSize(DensityUtils.dpToPx(11));
        titlePaint.setAntiAlias(false);
        titlePaint.setDither(true);
        titlePaint.setColor(resources.getColor(R.color.Y));
        titleBackgroundPaint = new Paint();
        titleBackgroundPaint.setColor(resources.getColor(R.color.S));
        titleBackgroundPaint.setStyle(Paint.Style.FILL);
        titleBackgroundPaint.setAntiAlias(false);
        titleBackgroundPaint.setDither(true);

        timePaint = new TextPaint();
        timePaint.setTextSize(DensityUtils.dpToPx(11));
        timePaint.setAntiAlias(false);
        timePaint.setDither(true);
        timePaint.setColor(resources.getColor(R.color.Y));

        timeBackgroundPaint = new Paint();
        timeBackgroundPaint.setColor(resources.getColor(R.color.S));
        timeBackgroundPaint.setStyle(Paint.Style.FILL);
        timeBackgroundPaint.setAntiAlias(false);
        timeBackgroundPaint.setDither(true);

        pressedPaint = new Paint();
        pressedPaint.setColor(resources.getColor(R.color.S));
        pressedPaint.setStyle(Paint.Style.FILL);
        pressedPaint.setAntiAlias(false);
        pressedPaint.setDither(true);

        rulerHeight = DensityUtils.dpToPx(18.5f);
        labelPadding = DensityUtils.dpToPx(5);

        smallTickLength = DensityUtils.dpToPx(5);
        mediumTickLength = DensityUtils.dpToPx(10);
        largeTickLength = DensityUtils.dpToPx(13);

        // onTouchEvent passes each event to this detector first; its fling and long-press
        // callbacks are in GestureListener below.
        gestureDetector = new GestureDetector(context, new GestureListener());

        trackHeight = DensityUtils.dpToPx(47);

        // The first lane starts 50 dp down and each next lane one track height (47 dp) plus a 13
        // dp margin lower, so lane n starts at 50 + 60 * (n - 1) dp.
        trackTops[0] = DensityUtils.dpToPx(50);
        int trackMargin = DensityUtils.dpToPx(13);
        trackTops[1] = trackTops[0] + trackHeight + trackMargin;
        trackTops[2] = trackTops[1] + trackHeight + trackMargin;
        trackTops[3] = trackTops[2] + trackHeight + trackMargin;
        trackTops[4] = trackTops[3] + trackHeight + trackMargin;

        textBounds = new Rect();
    }

    /**
     * 当视图从窗口分离时调用，用于清理资源并防止内存泄漏
     * <p>
     * 1. 移除轨道状态监听器，避免外部持有导致泄漏；<br>
     * 2. 遍历当前 tracks 列表，调用 release() 释放轨道资源；<br>
     * 3. 遍历历史轨道栈 trackHistory 中所有状态，也依次调用 release() 释放资源。
     * </p>
     */
    @Override
    public void onDetachedFromWindow() {
        // The listener is cleared so no callback reaches the host once the view is detached.
        trackStatusListener = null;
        // 释放资源
        for (AudioTrack2 m : tracks) {
            m.release();
        }
        // Every history entry is released too, including snapshots holding copies made by
        // copyTrack.
        for (List<AudioTrack2> arrayList : trackHistory) {
            for (AudioTrack2 m : arrayList) {
                m.release();
            }
        }
        super.onDetachedFromWindow();
    }

    /**
     * 绘制时间标尺、轨道内容以及播放指示器。
     * 1. 根据滚动位置绘制时间刻度与标签
     * 2. 依次绘制每条轨道的背景与波形
     * 3. 在轨道底部绘制标题，在顶部绘制开始与结束时间
     * 4. 绘制中心播放线并更新选中轨道是否位于播放线上
     * 5. 计算播放线处已占用的轨道位置和时间范围并通知监听者
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth(), height = getMeasuredHeight();
        float centerX = width / 2f;

        // 绘制带标签的时间标尺
        int ppsInt = pixelsPerSecond;
        // The ruler starts at time zero, rounded to a whole pixel, and steps one second
        // (pixelsPerSecond px) per tick until past the right edge; ticks at x of 0 or less are not
        // drawn but still counted, so seconds stays aligned with time.
        float startPos = Math.round(scrollX);
        float y0 = rulerHeight, tickY;
        int seconds = 0;
        while (startPos <= width) { // 直到超出控件右边缘
            boolean isLarge = seconds % 5 == 0; // 每5秒
            // Tick length: large every 15 s, medium on other multiples of 5 s, small otherwise.
            tickY = y0 + (isLarge ? (seconds % 15 == 0 ? largeTickLength : mediumTickLength) : smallTickLength);
            if (startPos > 0)
                canvas.drawLine(startPos, y0, startPos, tickY, tickPaint);

            // 每15秒绘制一次时间标签
            if (seconds % 15 == 0) {
                // The label is m:ss with zero-padded seconds, so 75 s reads 1:15; it is centered
                // on its tick and skipped once its right half is off screen.
                String timeLabel = "" + (seconds / 60) + ":" + (seconds % 60 < 10 ? "0" : "") + (seconds % 60);
                timeTextPaint.getTextBounds(timeLabel, 0, timeLabel.length(), textBounds);
                int labelW = textBounds.width();
                int labelH = textBounds.height();
                float halfLabelW = labelW / 2;
                if (startPos + halfLabelW > 0)
                    canvas.drawText(timeLabel, startPos - halfLabelW, labelH + labelPadding, timeTextPaint);
            }
            seconds++;
            startPos += ppsInt;
        }

        for (AudioTrack2 m : tracks) {
            // Lanes 1 to 5 map to indexes 0 to 4 in the color and top arrays.
            int colorIndex = m.lane % (colorCount + 1) - 1;
            float y = trackTops[colorIndex];
            float midY = y + (trackHeight / 2);
            trackFillPaint.setColor(fillColors[colorIndex]);
            waveformPaint.setColor(outlineColors[colorIndex]);
            float drawLeft = Math.round(m.left);
            float drawRight = m.right;
            canvas.drawRect(drawLeft, y, drawRight, y + trackHeight, trackFillPaint);
            canvas.drawLine(drawLeft, midY, drawRight, midY, waveformPaint);

            // 逐像素绘制竖向线
            int extractRate = zoomDivisors[zoomIndex];
            // One vertical line per pixel column, with the sample index advancing by the zoom
            // divisor per column, so column i reads sample i * divisor. Off-screen columns on the
            // left are skipped but still advance the index, and the loop stops at the first column
            // past the right edge.
            int index = 0;
            for (int i = 0; i < m.width; i++) {
                if (drawLeft + i <= width) {
                    if (drawLeft + i > 0 && drawLeft + i < width) {
                        // The amplitude is scaled to half the lane height and drawn evenly above
                        // and below the lane's center line.
                        float amp = m.getAmplitude(index) * trackHeight / 2;
                        canvas.drawLine(drawLeft + i, midY - amp, drawLeft + i, midY + amp, waveformPaint);
                    }
                    index += extractRate;
                } else
                    break;
            }

            // 绘制长按命中的轨道的高亮背景
            if (m.pressed) {
                canvas.drawRect(drawLeft, y, drawRight, y + trackHeight, pressedPaint);
            }

            // 文字背景&文字

            String trackTitle = m.title;
            int length = trackTitle.length();
            // breakText measuring from the front counts how many leading characters fit in the
            // track width minus 10 px; the visible title is that prefix, while the box width uses
            // the full title's bounds capped at the track's right edge.
            int titleWidth = titlePaint.breakText(trackTitle, 0, length, true, m.width - 10, null);
            titlePaint.getTextBounds(trackTitle, 0, length, textBounds);
            int titleW = textBounds.width();
            int titleH = textBounds.height();
            float backgroundEnd = Math.min(drawLeft + titleW + 20, drawRight);
            // Drawn only while some part of the box is on screen.
            if (backgroundEnd > 0 && drawLeft < width) {
                float bgBottom = y + trackHeight;
                float bgTop = y + trackHeight - titleH - 16;
                String visibleTitle = titleWidth == 0 ? "" : trackTitle.substring(0, titleWidth);
                Paint.FontMetrics fontMetrics = titlePaint.getFontMetrics();
                // Subtracting half of ascent plus descent from the box center centers the text
                // vertically; the time labels use the same formula.
                float baseline = bgTop + (bgBottom - bgTop) / 2 - (fontMetrics.ascent + fontMetrics.descent) / 2;
                canvas.drawRect(drawLeft, bgTop, backgroundEnd, bgBottom, titleBackgroundPaint);
                canvas.drawText(visibleTitle, drawLeft + 10, baseline, titlePaint);
            }

            // 开始时间背景&时间文字

            String startStr = formatTime(Math.round(clampNonNegative(m.offset) * (1000 / pixelsPerSecond)));
            int length2 = startStr.length();
            // The start time is offset times whole ms per pixel, so offset 200 px at 10 px/s reads
            // 00:20.000. breakText here measures from the end, and the substring keeps the
            // trailing characters that fit, so a narrow track shows seconds and milliseconds
            // rather than the leading minutes.
            int countStart = timePaint.breakText(startStr, 0, length2, false, m.width - 10, null);
            timePaint.getTextBounds(startStr, 0, length2, textBounds);
            int timeStartW = textBounds.width();
            int timeStartH = textBounds.height();
            float bottom = y + timeStartH + 16;
            backgroundEnd = Math.min(drawLeft + timeStartW + 20, drawRight);
            if (backgroundEnd > 0 && drawLeft < width) {
                Paint.FontMetrics fontMetrics = timePaint.getFontMetrics();
                String startTime = countStart == 0 ? "" : startStr.substring(length2 - countStart);
                float baseline = y + (bottom - y) / 2 - (fontMetrics.ascent + fontMetrics.descent) / 2;
                canvas.drawRect(drawLeft, y, backgroundEnd, bottom, timeBackgroundPaint);
                canvas.drawText(startTime, drawLeft + 10, baseline, timePaint);
            }

            // 结束时间背景&时间文字

            String endStr = formatTime(Math.round((clampNonNegative(m.offset) + m.width) * (1000 / pixelsPerSecond)));
            int length3 = endStr.length();
            int countEnd = timePaint.breakText(endStr, 0, length3, false, m.width - 10, null);
            timePaint.getTextBounds(endStr, 0, length3, textBounds);
            int timeEndW = textBounds.width();
            int timeEndH = textBounds.height();
            // The end time adds the width to the offset; its box is right-aligned to the track's
            // right edge but never starts left of the track's left edge.
            backgroundEnd = Math.max(Math.round(m.right) - timeEndW - 20, drawLeft);
            if (Math.round(m.right) > 0 && backgroundEnd < width) {
                // 与开始时间重叠时，放到开始时间下方
                float top = y;
                // When both labels together are wider than the track, the end label moves below
                // the start label.
                if (timeStartW + timeEndW > m.width) {
                    top = bottom;
                }
                float bottom1 = top + timeEndH + 16;
                Paint.FontMetrics fontMetrics = timePaint.getFontMetrics();
                String endTime = countEnd == 0 ? "" : endStr.substring(length3 - countEnd);
                float baseline = top + (bottom1 - top) / 2 - (fontMetrics.ascent + fontMetrics.descent) / 2;
                canvas.drawRect(backgroundEnd, top, Math.round(m.right), bottom1, timeBackgroundPaint);
                canvas.drawText(endTime, backgroundEnd + 10, baseline, timePaint);
            }

            // 绘制选中轨道边框
            if (m.selected) {
                canvas.drawRect(drawLeft, y, drawRight, y + trackHeight, selectedBorderPaint);
            }
        }

        // The playhead is a fixed line at the horizontal center; everything else moves under it.
        canvas.drawLine(centerX, 0, centerX, height, centerLinePaint);

        // 检查能否双击添加，更新不能添加的轨道位置集合
        cantAddTrackPositions.clear();
        // The set is rebuilt each frame from tracks that span the center line, inclusive at both
        // edges. maxRight starts far below any position, so the first track sets it; with no
        // tracks it stays below scrollX and notifyTimeRange reports zeros.
        float maxRight = -Integer.MAX_VALUE;
        for (AudioTrack2 m : tracks) {
            if (m.right > maxRight)
                maxRight = m.right;

            // For selected tracks the test is strict, so a playhead exactly on an edge counts as
            // not over the track; each selected track reports separately, in list order.
            if (m.selected) {
                if (m.left < centerX && m.right > centerX) {
                    if (trackStatusListener != null) {
                        trackStatusListener.onPlayheadOverTrack(true);
                    }
                } else {
                    if (trackStatusListener != null) {
                        trackStatusListener.onPlayheadOverTrack(false);
                    }
                }
            }
            if (m.left <= centerX && centerX <= m.right)
                cantAddTrackPositions.add(m.lane);
        }
        if (trackStatusListener != null)
            trackStatusListener.onCantAddPositionsChanged(cantAddTrackPositions);

        notifyTimeRange(scrollX, maxRight);
        // Each draw advances an active fling by one step, and continueFling invalidates again, so
        // the fling runs frame by frame until its velocity reaches 0.
        continueFling();
    }

    /**
     * 布局完成后调用。首次布局时将时间起点放到控件中点
     * <p>
     * 这样做的好处是让轨道在初始时处于中间位置，用户可以左右拖动
     *
     * @param changed 本次布局是否发生了变化
     * @param l 新的左边界坐标
     * @param t 新的上边界坐标
     * @param r 新的右边界坐标
     * @param b 新的下边界坐标
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Runs only on the first layout, once the width is measured; later size changes do not
        // re-center.
        if (!scrollInitialized) {
            scrollX = getMeasuredWidth() / 2f;
            scrollInitialized = true;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * 处理触摸事件，实现轨道拖动、吸附、滚动及模式切换等交互逻辑
     * <p>
     * 具体功能包括：
     * 1. 触摸按下：记录初始触摸位置、父视图拦截设置、命中已选中的轨道并缓存状态；
     * 2. 触摸移动：父视图拦截设置、拖动轨道时处理吸附与移动、未拖动时滚动所有轨道、编辑模式下上下调整命中轨道编号；
     * 3. 触摸抬起：结束编辑模式、点击时更新轨道选中状态、同步播放位置；触摸取消：允许父视图拦截；
     * 4. 刷新视图。
     * </p>
     *
     * @param event MotionEvent 对象，包含触摸事件类型和坐标
     * @return 始终返回 true
     *
     * <p>
     * 使用 {@link ViewParent#requestDisallowInterceptTouchEvent(boolean)} 控制父视图对触摸事件的拦截。
     * </p>
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first. A fling returns true here, so for that gesture the
        // ACTION_UP branch below is skipped and continueFling updates playback instead.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        float centerX = getMeasuredWidth() / 2f;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // The parent may not intercept while the finger is down, so it cannot take the
                    // gesture away mid-drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                isTouching = true;
                // A new touch stops any running fling.
                flingVelocity = 0;

                touchDownX = event.getX();
                touchDownY = event.getY();

                draggedTrack = null;

                // 命中当前选中的轨道
                for (AudioTrack2 m : tracks) {
                    // Every track's position is saved as the base for this gesture. Only a
                    // selected track under the finger becomes draggedTrack, and if several match
                    // the last one in list order wins; hit testing uses the lane band for y and
                    // the track's open span for x.
                    m.startLeft = m.left;
                    m.startOffset = m.offset;
                    int colorIndex = m.lane % (colorCount + 1) - 1;
                    if (event.getX() > m.left && event.getX() < m.left + m.width
                            && trackTops[colorIndex] < event.getY() && event.getY() < trackTops[colorIndex] + trackHeight) {
                        if (m.selected) {
                            draggedTrack = m;
                            hasHapticPending = false;
                            lastTouchX = event.getX();
                        }
                    }
                }

                // 撤回的轨道位置也要更新
                for (List<AudioTrack2> arrayList : trackHistory) {
                    // The entry equal to the live list is skipped because its tracks were just
                    // handled above.
                    if (arrayList.equals(tracks))
                        continue;
                    for (AudioTrack2 m : arrayList) {
                        m.startLeft = m.left;
                        m.startOffset = m.offset;
                    }
                }

                touchStartX = event.getX();
                touchStartScrollX = scrollX;

                break;
            case MotionEvent.ACTION_MOVE: {

                if (getParent() != null)
                    getParent().requestDisallowInterceptTouchEvent(true);

                if (draggedTrack == null) {
                    // Scrolling applies the total finger distance since touch down to the saved
                    // starts. clampScrollX and clampTrackX stop at the same point, time zero on
                    // the center line: with width 1080 a track with offset 200 can move right only
                    // until left is 740.
                    scrollX = clampScrollX(touchStartScrollX + (event.getX() - touchStartX));
                    for (AudioTrack2 m : tracks) {
                        float targetX = m.startLeft + (event.getX() - touchStartX);
                        targetX = clampTrackX(m, targetX);
                        m.left = targetX;
                        m.playheadOffset = centerX - m.left;
                        m.right = m.left + m.width;
                    }
                    // 撤回的轨道位置也要更新
                    for (List<AudioTrack2> arrayList : trackHistory) {
                        if (arrayList.equals(tracks))
                            continue;
                        for (AudioTrack2 m : arrayList) {
                            float targetX = m.startLeft + (event.getX() - touchStartX);
                            targetX = clampTrackX(m, targetX);
                            m.left = targetX;
                            m.playheadOffset = centerX - m.left;
                            m.right = m.left + m.width;
                        }
                    }
                } else if (draggedTrack != null) {
                    // deltaX, the total distance since touch down, sets the new offset; deltaX2,
                    // the distance since the last move, only gives the snap direction, and a zero
                    // step skips snapping since isWithinSnap would reject it anyway.
                    float deltaX = event.getX() - touchStartX;
                    float deltaX2 = event.getX() - lastTouchX;
                    lastTouchX = event.getX();
                    float newLeft = scrollX + clampNonNegative(draggedTrack.startOffset + (deltaX));
                    float snapLeft = deltaX2 != 0 ? findSnapPosition(draggedTrack, newLeft, deltaX2) : Float.NaN;
                    if (!Float.isNaN(snapLeft)) {
                        // 吸附到其它轨道边缘，且不早于时间起点
                        draggedTrack.left = Math.max(snapLeft, scrollX);
                        draggedTrack.offset = clampNonNegative(draggedTrack.left - scrollX);
                        draggedTrack.playheadOffset = centerX - draggedTrack.left;
                        draggedTrack.right = draggedTrack.left + draggedTrack.width;
                        // Haptic feedback fires on the first frame of a snap;
                        // FLAG_IGNORE_GLOBAL_SETTING asks the platform to vibrate even when the
                        // system-wide haptic setting is off.
                        if (!hasHapticPending) {
                            performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                            hasHapticPending = true;
                        }
                    } else {
                        // 过0时保持0
                        draggedTrack.offset = clampNonNegative(draggedTrack.startOffset + (deltaX));
                        // left follows from offset, so the track stays tied to time zero; scrollX
                        // does not change during a drag.
                        draggedTrack.left = scrollX + draggedTrack.offset;
                        draggedTrack.playheadOffset = centerX - draggedTrack.left;
                        draggedTrack.right = draggedTrack.left + draggedTrack.width;
                        hasHapticPending = false;
                    }
                }

                // In edit mode, entered by a long press, vertical movement moves pressed tracks
                // between lanes: each 100 px down adds one lane up to 5, each 100 px up removes
                // one down to 1. touchDownY is reset after each step, so the next step needs
                // another 100 px.
                if (inTrackEditMode) {
                    for (AudioTrack2 m : tracks) {
                        if (m.pressed) {
                            float diffY = event.getY() - touchDownY;
                            if (diffY > 100 && m.lane < 5) {
                                touchDownY = event.getY();
                                m.lane++;
                            } else if (diffY < -100 && m.lane > 1) {
                                touchDownY = event.getY();
                                m.lane--;
                            }
                        }
                    }
                }

                break;
            }
            case MotionEvent.ACTION_UP:
                if (getParent() != null)
                    getParent().requestDisallowInterceptTouchEvent(true);

                isTouching = false;
                inTrackEditMode = false;

                // Only exactly equal down and up x count as a tap; any horizontal movement keeps
                // the current selection. A tap clears all selections and selects every track under
                // the finger, so a tap on empty space leaves nothing selected.
                if (touchDownX == event.getX()) {
                    hasFocusedTrack = false;
                    for (AudioTrack2 m : tracks) {
                        m.startLeft = m.left;
                        m.selected = false;
                        m.startOffset = m.offset;
                        int colorIndex = m.lane % (colorCount + 1) - 1;
                        if (event.getX() > m.left && event.getX() < m.left + m.width
                                && trackTops[colorIndex] < event.getY() && event.getY() < trackTops[colorIndex] + trackHeight) {
                            m.selected = true;
                            hasFocusedTrack = true;
                        }
                    }
                }

                // Reported on every ACTION_UP that reaches this switch, even when selection did
                // not change.
                if (null != trackStatusListener) {
                    trackStatusListener.onTrackSelectionChanged(hasFocusedTrack);
                }
                // Clears pressed flags, which ends the long-press highlight, and prepares the
                // tracks now under the playhead.
                updateTrackPlayback();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel is the only branch that lets the parent intercept again.
                if (getParent() != null)
                    getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        // Each event ends in a redraw and returns true so the view keeps receiving the rest of the
        // gesture.
        invalidate();
        return true;
    }

    public void setTracks(ArrayList<AudioTrack2> tracks) {
        // Replacing the tracks drops all history, so undo and redo both start disabled; the new
        // tracks' positions, lanes and widths are used as given.
        trackHistory.clear();
        this.tracks.clear();
        this.tracks.addAll(tracks);

        if (trackStatusListener != null) {
            trackStatusListener.onTrackSelectionChanged(hasFocusedTrack);
            trackStatusListener.onTrackCountChanged(tracks.size());
            trackStatusListener.onUndoRedoStateChanged(false, false);
            // Zoom availability follows the same end rules as zoomIn and zoomOut.
            if (zoomIndex == 0) {
                trackStatusListener.onZoomChanged(true, false);
            } else if (zoomIndex == 4) {
                trackStatusListener.onZoomChanged(false, true);
            } else {
                trackStatusListener.onZoomChanged(true, true);
            }
        }
        invalidate();
    }

    public void stopPlaying() {
        // The flag is cleared and the pending tick removed together, so no further tick moves
        // tracks after this call.
        isPlaying = false;
        removeCallbacks(updateRunnable);
        // 停止所有轨道的播放
        for (AudioTrack2 m : tracks) {
            m.playing = false;
            m.stop();
        }
        if (null != trackStatusListener) {
            trackStatusListener.onPlayingChanged(isPlaying);
        }
    }

    /**
     * Brings each track's audio in line with the playhead without starting playback: tracks under
     * the center line are prepared at the matching time, others are stopped. Example: center 540,
     * left 440 and 25 px/s give 100 / 25 * 1000 = 4000 ms. Clearing playing lets the runnable call
     * play on its next pass.
     */
    public final void updateTrackPlayback() {
        float centerX = getMeasuredWidth() / 2f;
        for (AudioTrack2 m : tracks) {
            m.pressed = false;
            m.playing = false;

            if (m.left <= centerX && centerX < m.right) {
                m.playPositionMs = (int) ((centerX - m.left) / pixelsPerSecond * 1000);
                m.prepare();
            } else {
                m.stop();
            }
        }
    }

    public void redo() {
        // Redo moves one entry forward from the live list's position and does nothing at the last
        // entry; if the live list is not found, indexOf gives -1 and entry 0 is loaded.
        int oldIndex = trackHistory.indexOf(tracks);
        int newIndex = oldIndex + 1;
        if (newIndex >= trackHistory.size()) {
            return;
        }
        stopPlaying();
        if (newIndex > -1 && newIndex < trackHistory.size()) {
            List<AudioTrack2> newHistory = trackHistory.get(newIndex);
            tracks.clear();
            // As in undo, the live list takes the entry's own track objects, so the next indexOf
            // finds this entry.
            tracks.addAll(newHistory);
        }
        hasFocusedTrack = false;
        for (AudioTrack2 m : tracks) {
            if (m.selected) {
                hasFocusedTrack = true;
                break;
            }
        }
        if (null != trackStatusListener) {
            trackStatusListener.onTrackSelectionChanged(hasFocusedTrack);
        }
        postInvalidate();
        if (null != trackStatusListener) {
            trackStatusListener.onTrackCountChanged(tracks.size());
        }
        if (null != trackStatusListener) {
            boolean undoEnable = newIndex > 0;
            boolean redoEnable = newIndex < trackHistory.size() - 1;
            trackStatusListener.onUndoRedoStateChanged(undoEnable, redoEnable);
        }
    }

    public void setTrackStatusListener(TrackStatusListener listener) {
        this.trackStatusListener = listener;
    }

    /**
     * 删除轨道
     *
     * @param track 被删除的轨道
     */
    public void removeTrack(AudioTrack2 track) {
        if (null != track) {
            // Playback stops and a snapshot is taken before removal, so undo brings the removed
            // track back.
            stopPlaying();
            pushTrackHistory();
            tracks.remove(track);
            hasFocusedTrack = false;
            postInvalidate();
            if (null != trackStatusListener) {
                trackStatusListener.onTrackSelectionChanged(hasFocusedTrack);
                trackStatusListener.onTrackCountChanged(tracks.size());
            }
            // Removing the last track wipes history; recordTrackState then stores only the live
            // list, so undo and redo both report disabled.
            if (tracks.isEmpty()) {
                trackHistory.clear();
            }
            recordTrackState();
        }
    }

    /**
     * Recomputes width after the track's point count changed, keeping its left edge; history
     * entries are not touched.
     */
    public void updateTrack(AudioTrack2 track) {
        track.width = track.pointCount / zoomDivisor;
        track.right = track.left + track.width;
        invalidate();
    }

    /**
     * diff is how far the boundary lies ahead of the edge. It must be within snapThreshold and
     * share dragDelta's sign, meaning the edge is moving toward the boundary; a zero diff or zero
     * delta never snaps.
     */
    public final boolean isWithinSnap(Float curLeft, Float otherBoundary, Float dragDelta) {
        float diff = otherBoundary - curLeft;
        if (Math.abs(diff) > snapThreshold) return false;
        return diff * dragDelta > 0;
    }

    public void startPlaying() {
        // Calls while already playing do nothing, so only one runnable chain runs.
        if (isPlaying) {
            return;
        }
        isPlaying = true;
        // Drift checks count from here with tickCount at 0; the first tick runs on the next pass
        // of the message queue and moves tracks by one step at once.
        startTime = System.currentTimeMillis();
        tickCount = 0;
        post(updateRunnable);
        if (trackStatusListener != null) {
            trackStatusListener.onPlayingChanged(isPlaying);
        }
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A fling ends the touch; velocityX in px/s is stored and the first step is taken at
            // once, after which each onDraw takes another.
            isTouching = false;
            flingVelocity = (int) velocityX;
            continueFling();
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            // Every track under the press is marked pressed and edit mode begins, in which
            // vertical moves in onTouchEvent change those tracks' lanes.
            for (AudioTrack2 m : tracks) {
                int colorIndex = m.lane % (colorCount + 1) - 1;
                if (e.getX() > m.left && e.getX() < m.left + m.width
                        && trackTops[colorIndex] < e.getY() && e.getY() < trackTops[colorIndex] + trackHeight) {
                    inTrackEditMode = true;
                    m.pressed = true;
                    invalidate();
                }
            }
        }
    }

    /**
     * Upper bound for a track's left edge: the center line plus its offset, which is where the
     * track sits when time zero is on the center line, matching clampScrollX. Example: width 1080
     * and offset 200 allow left up to 740.
     */
    public final float clampTrackX(AudioTrack2 track, float targetX) {
        // 保证轨道起点不会越过时间起点
        if (targetX > getMeasuredWidth() / 2 + track.offset) {
            targetX = getMeasuredWidth() / 2 + track.offset;
        }
        return targetX;
    }

    /**
     * Floors offsets at 0 so no track starts before time zero.
     */
    public final float clampNonNegative(float value) {
        if (value < 0) {
            value = 0f;
        }
        return value;
    }

    public final void continueFling() {
        if (flingVelocity != 0) {
            // Each frame moves velocity / 40 px and the velocity drops by 80, so 2000 px/s gives
            // steps of 50, 48, 46 and so on, and the fling stops after 25 frames.
            int step = flingVelocity / 40;
            int centerX = getMeasuredWidth() / 2;

            scrollX += step;
            scrollX = clampScrollX(scrollX);

            for (AudioTrack2 m : tracks) {
                float targetX = m.left + step;
                targetX = clampTrackX(m, targetX);
                m.left = targetX;
                m.playheadOffset = centerX - m.left;
                m.right = m.left + m.width;
            }

            for (List<AudioTrack2> arrayList : trackHistory) {
                if (arrayList.equals(tracks))
                    continue;
                for (AudioTrack2 m : arrayList) {
                    float targetX = m.left + step;
                    targetX = clampTrackX(m, targetX);
                    m.left = targetX;
                    m.playheadOffset = centerX - m.left;
                    m.right = m.left + m.width;
                }
            }

            // Reaching the left limit, time zero at the center, ends the fling early.
            if (scrollX >= centerX) {
                flingVelocity = 0;
            }

            if (flingVelocity > 80) {
                flingVelocity -= 80;
            } else if (flingVelocity < -80) {
                flingVelocity += 80;
            } else {
                // When the fling ends, playback state is updated for the tracks now under the
                // playhead, since the ACTION_UP branch was skipped for this gesture.
                flingVelocity = 0;
                updateTrackPlayback();
            }
            invalidate();
        }
    }

    /**
     * 轨道编辑的相关回调&状态
     */
    public interface TrackStatusListener {
        /**
         * Called with whether any track is selected, after taps, undo, redo, insertion, removal
         * and setTracks.
         */
        void onTrackSelectionChanged(boolean isSelected);

        /**
         * Called with the new state from startPlaying and stopPlaying.
         */
        void onPlayingChanged(boolean isPlaying);

        /**
         * Called on every draw with the lanes whose track spans the playhead; the set is the
         * view's own field, cleared and refilled on the next draw.
         */
        void onCantAddPositionsChanged(Set<Integer> positions);

        /**
         * Each flag says whether another zoom step exists in that direction.
         */
        void onZoomChanged(boolean canZoomIn, boolean canZoomOut);

        /**
         * Called with the live list's size after it changes.
         */
        void onTrackCountChanged(int size);

        /**
         * Called with whether undo and redo are possible from the live list's position in history.
         */
        void onUndoRedoStateChanged(boolean undoAble, boolean rendoAble);

        /**
         * Called on every draw for each selected track, true only when the playhead lies strictly
         * inside it.
         */
        void onPlayheadOverTrack(boolean isOver);

        /**
         * Receives from notifyTimeRange the playhead time and the span from time zero to the
         * farthest track end, both in ms.
         */
        void onTimeRangeChanged(long offSetTime, long totalTime);
    }
}
