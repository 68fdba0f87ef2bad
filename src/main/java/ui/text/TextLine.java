/*
 * Holds one sortable text entry, a title with an optional subtitle, together with the StaticLayout
 * built from it and a scale value callers can cache per layout. buildLayout must run before
 * getLayout or getHeight give anything useful, and again after setSubtitle, since nothing rebuilds
 * the layout by itself.
 */
package ui.text;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

public class TextLine implements Comparable<TextLine> {
    public long sortKey;
    public String title;
    public String subtitle;
    public StaticLayout layout;
    /**
     * Float.MIN_VALUE is the smallest positive float, so an unset scale means a value equal to it,
     * not zero or a negative number.
     */
    public float cachedScale = Float.MIN_VALUE; //重新排版后被重置

    public TextLine(long sortKey, String title) {
        this.sortKey = sortKey;
        this.title = title;
    }

    @Override
    public int compareTo(TextLine textLine) {
        // Orders ascending by sortKey; a null argument makes this entry sort first.
        return textLine == null ? -1 : Long.compare(this.sortKey, textLine.getSortKey());
    }

    public int getHeight() {
        // 0 until buildLayout has run.
        return layout == null ? 0 : layout.getHeight();
    }

    public float getCachedScale() {
        return cachedScale;
    }

    public final String buildText() {
        // TextUtils.isEmpty treats null as empty, so a null subtitle yields the title alone.
        return TextUtils.isEmpty(subtitle) ? title : title + '\n' + subtitle;
    }

    public StaticLayout getLayout() {
        return layout;
    }

    public String getTitle() {
        return title;
    }

    public long getSortKey() {
        return sortKey;
    }

    public void buildLayout(TextPaint textPaint, int width, int gravity) {
        Layout.Alignment alignment;
        // Gravity 1 aligns to the start, 2 to the opposite side, any other value centres.
        switch (gravity) {
            case 1:
                alignment = Layout.Alignment.ALIGN_NORMAL;
                break;
            case 2:
                alignment = Layout.Alignment.ALIGN_OPPOSITE;
                break;
            default:
                alignment = Layout.Alignment.ALIGN_CENTER;
        }
        // Line spacing multiplier 1, no extra spacing and no font padding.
        this.layout = new StaticLayout(buildText(), textPaint, width, alignment, 1, 0, false);
        this.cachedScale = Float.MIN_VALUE;
    }

    public void setCachedScale(float scale) {
        this.cachedScale = scale;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
