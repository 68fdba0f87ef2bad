/*
 * Parsing runs on the calling thread into local lists, and the entries are sorted by time there;
 * the swap into times and texts is then posted, so the drawn lists change only on the view's
 * thread. updateTime picks currentLine by scanning from the start. onDraw centres that line and
 * stacks the others at lineHeight, and a tap's vertical offset is mapped back to a line.
 */
package com.elnelin.framework.ui.widget.lyric;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.elnelin.framework.utils.DensityUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Scrolling lyrics of a .lrc file: each "[mm:ss.xx]text" line is shown in time order, the line
 * that the playback time has reached is highlighted in the middle, and, when seekable, a tap on a
 * line hands its time to the listener.
 */
public class LrcView extends View {

    public interface OnPlayClickListener {
        boolean onPlayClick(LrcView view, long time);
    }

    /**
     * Matches tags such as [01:23.45] or [01:23:45]; the fraction group is optional, so [01:23]
     * also matches.
     */
    private static final Pattern TIME = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?]");

    /**
     * times and texts are parallel lists sorted by time, and they are changed only inside the
     * runnable posted by setLyricFile.
     */
    private final List<Long> times = new ArrayList<>();
    private final List<String> texts = new ArrayList<>();
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineHeight = DensityUtils.dpToPx(36);
    /**
     * Index of the highlighted line, 0 when there are no lines.
     */
    public int currentLine;
    private boolean seekable;
    private OnPlayClickListener listener;

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalPaint.setTextSize(DensityUtils.dpToPx(15));
        normalPaint.setColor(Color.parseColor("#99FFFFFF"));
        normalPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint.setTextSize(DensityUtils.dpToPx(17));
        currentPaint.setColor(Color.parseColor("#FFD54F"));
        currentPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setSeekable(boolean seekable, OnPlayClickListener listener) {
        this.seekable = seekable;
        this.listener = listener;
    }

    /** Reads the file (a missing one gives no lines); may be called off the main thread. */
    public void setLyricFile(File file) {
        // Each entry is {timestamp, index into lines}, so the text stays paired with its time
        // through the sort.
        List<long[]> order = new ArrayList<>();
        List<String> lines = new ArrayList<>();
        if (file != null && file.isFile()) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    Matcher m = TIME.matcher(line);
                    int end = 0;
                    List<Long> stamps = new ArrayList<>();
                    // Only tags that follow one another directly from the start of the line count.
                    // "[00:10.00][00:20.00]Hi" yields two stamps, while a line with no leading tag
                    // yields none and is skipped.
                    while (m.find() && m.start() == end) {
                        // The fraction is padded or cut to three digits of milliseconds: ".45"
                        // becomes 450, ".5" becomes 500, and ".1234" becomes 123.
                        String fraction = m.group(3) == null ? "0" : (m.group(3) + "00").substring(0, 3);
                        // [01:23.45] gives 1*60000 + 23*1000 + 450 = 83450 ms. A number too long
                        // for a long throws, and the catch below ends reading but keeps the lines
                        // already collected.
                        stamps.add(Long.parseLong(m.group(1)) * 60000 + Long.parseLong(m.group(2)) * 1000 + Long.parseLong(fraction));
                        end = m.end();
                    }
                    for (Long stamp : stamps) {
                        order.add(new long[]{stamp, lines.size()});
                        // Each stamp adds its own copy of the text, so a line repeated in the song
                        // appears once per time.
                        lines.add(line.substring(end).trim());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Collections.sort is stable, so equal times keep their order in the file.
        Collections.sort(order, (a, b) -> Long.compare(a[0], b[0]));
        post(() -> {
            times.clear();
            texts.clear();
            for (long[] entry : order) {
                times.add(entry[0]);
                texts.add(lines.get((int) entry[1]));
            }
            // The highlight restarts at the first line until the next updateTime moves it.
            currentLine = 0;
            invalidate();
        });
    }

    /** Moves the highlight to the last line whose time has been reached. */
    public void updateTime(long time) {
        int line = 0;
        while (line + 1 < times.size() && times.get(line + 1) <= time) {
            line++;
        }
        if (line != currentLine) {
            currentLine = line;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        for (int i = 0; i < texts.size(); i++) {
            float y = centerY + (i - currentLine) * lineHeight;
            // Lines more than one line height outside the view are not drawn.
            if (y < -lineHeight || y > getHeight() + lineHeight) {
                continue;
            }
            canvas.drawText(texts.get(i), x, y, i == currentLine ? currentPaint : normalPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without seeking enabled, a listener or any lines, touches get View's default handling.
        if (!seekable || listener == null || times.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Rounds the tap's offset from the centre to whole lines: with a 36 px line height, a
            // tap 80 px below centre gives round(2.22) = 2 lines after currentLine.
            int line = currentLine + Math.round((event.getY() - getHeight() / 2f) / lineHeight);
            // The listener decides: the highlight jumps to the tapped line only when it returns
            // true.
            if (line >= 0 && line < times.size() && listener.onPlayClick(this, times.get(line))) {
                currentLine = line;
                invalidate();
            }
        }
        // Every event is consumed, so the ACTION_UP that picks the line reaches this view.
        return true;
    }
}
