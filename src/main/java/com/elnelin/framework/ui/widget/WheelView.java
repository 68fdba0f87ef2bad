/*
 * A vertical picker built on ScrollView. setItems pads the list with offset blank entries at each
 * end, and rebuildItems creates a small pool of TextViews between two spacer views. On every
 * scroll, updateItemViews refills that pool and resizes the spacers, so only a window of rows
 * exists at once. After a touch is released, a runnable polls every 50 ms until scrolling stops,
 * then snaps to the nearest row, sets selectedIndex and calls the listener. Two divider lines
 * around the middle row come from a custom background drawable.
 */
package com.elnelin.framework.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends ScrollView {

    /**
     * Pool of row views reused during scrolling; its size is capped at visibleCount + extraItems
     * rather than the item count.
     */
    public final List<TextView> itemViews = new ArrayList<>();
    /**
     * Holds the padded data, so an index here is the caller's index plus offset.
     */
    public List<String> items = new ArrayList<>();
    public LinearLayout itemContainer;
    public Context context;

    public int viewWidth;
    public int visibleCount;
    /**
     * Blank rows padded at each end; with the default 1, three rows show and the middle one is
     * selected.
     */
    public int offset = 1;

    public View topSpacer;
    public View bottomSpacer;
    public String suffix = "";

    /**
     * Pixel height of one row; 0 means not yet measured, and several methods return early or defer
     * until it is set.
     */
    public int itemHeight = 0;
    /**
     * Index into the padded items list; getSelectedIndex subtracts offset to get the caller's
     * position.
     */
    public int selectedIndex = 1;
    public int lastScrollY;
    public Runnable scrollChecker;

    public static class OnWheelViewListener {
        public void onItemSelected(int index, String item) {
        }
    }

    public OnWheelViewListener listener;

    public Paint dividerPaint;

    public int extraItems = 2;
    public final int scrollDelay = 50;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    // 开始检查滚动是否停止
    public void startScrollCheck() {
        // checkScrollStopped compares this reading with the position 50 ms later and re-posts
        // itself until two readings match.
        lastScrollY = getScrollY();
        postDelayed(scrollChecker, scrollDelay);
    }

    // 获取当前选中项的索引（减去偏移量）
    public int getSelectedIndex() {
        return selectedIndex - offset;
    }

    // 获取当前选中的项（字符串）
    public String getSelectedItem() {
        if (items.isEmpty()) {
            return "";
        }
        // selectedIndex is already a padded index, so this returns the caller's item, or "" if it
        // lands on padding.
        int index = clampIndex(selectedIndex);
        return items.get(index);
    }

    // 重建滚轮项
    public final void rebuildItems() {
        // Example: offset 2 gives 5 visible rows and, with extraItems 2, up to 7 pooled views, or
        // fewer when the padded list is shorter.
        visibleCount = 2 * offset + 1;
        int createCount = Math.min(visibleCount + extraItems, items.size());
        itemContainer.removeAllViews();
        itemViews.clear();

        // Spacers start at zero height; updateItemViews sizes them so the content height equals
        // items.size() * itemHeight.
        topSpacer = new View(context);
        itemContainer.addView(topSpacer, new LinearLayout.LayoutParams(-1, 0));

        for (int i = 0; i < createCount; i++) {
            TextView itemView = createItemView();
            itemViews.add(itemView);
            itemContainer.addView(itemView, new LinearLayout.LayoutParams(-1, -2));
        }

        bottomSpacer = new View(context);
        itemContainer.addView(bottomSpacer, new LinearLayout.LayoutParams(-1, 0));
    }

    public final int clampIndex(int index) {
        if (items.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(index, items.size() - 1));
    }

    public final TextView createItemView() {
        TextView textView = new TextView(context);
        textView.setSingleLine(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#eeeeee"));
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        int padding = dpToPx(14.5f);
        textView.setPadding(0, padding, 0, padding);
        // Only the first row made while itemHeight is 0 is measured; all rows share text size and
        // padding. This view's height is then set to visibleCount rows, and the dividers are
        // redrawn on a later frame.
        if (itemHeight == 0) {
            itemHeight = measureItemHeight(textView);
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = visibleCount * itemHeight;
                setLayoutParams(layoutParams);
            }
            post(() -> clearBackground());
        }
        return textView;
    }

    public final int dpToPx(float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 14.5 dp at density 3 is 43.5,
        // which becomes 44.
        return (int) (dpValue * density + 0.5f);
    }

    public final int[] computeDividerPositions() {
        if (itemHeight <= 0) {
            return new int[]{0, 0};
        }

        // Example: itemHeight 60 and offset 1 put the lines at 60 and 120, bracketing the middle
        // of three rows.
        return new int[]{itemHeight * offset, itemHeight * (offset + 1)};
    }

    public final void initPaint() {
        if (dividerPaint == null) {
            dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            dividerPaint.setColor(Color.parseColor("#363636"));
            dividerPaint.setStrokeWidth(dpToPx(0.5f));
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Example: 10 padded items, height 60, 3 visible gives a maxScroll of 420. A larger t is
        // pulled back, and this pass returns before updateItemViews.
        int maxScroll = Math.max(0, items.size() * itemHeight - itemHeight * visibleCount);
        if (t > maxScroll) {
            scrollTo(0, maxScroll);
            return;
        }
        super.onScrollChanged(l, t, oldl, oldt);
        updateItemViews(t);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        // Reinstalls the divider drawable now that a width is known.
        setBackground(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Only a finger release starts polling; a fling keeps moving, and the polling waits
            // until the position settles.
            startScrollCheck();
        }
        return super.onTouchEvent(ev);
    }

    public final void init(Context context) {
        this.context = context;
        setVerticalScrollBarEnabled(false);

        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        addView(itemContainer, new FrameLayout.LayoutParams(-1, -2));

        // Created once and reused, so every postDelayed posts the same runnable.
        scrollChecker = () -> {
            checkScrollStopped();
        };
    }

    // 重新设置背景（重绘分隔线）
    public final void clearBackground() {
        // 重绘图形
        setBackground(null);
    }

    // 滑动到前进下一项
    public final void snapForward(int remainder, int currentIndex) {
        // Example: lastScrollY 170 and height 60 give remainder 50 and quotient 2, so the scroll
        // target is 180 and selectedIndex is 2 + offset + 1.
        smoothScrollTo(0, lastScrollY - remainder + itemHeight);
        selectedIndex = clampIndex(currentIndex + offset + 1);
        notifySelected();
    }

    // 滑动到后退下一项
    public final void snapBackward(int remainder, int currentIndex) {
        // Example: lastScrollY 130 gives remainder 10, so the view drops back to 120 with
        // selectedIndex 2 + offset.
        smoothScrollTo(0, lastScrollY - remainder);
        selectedIndex = clampIndex(currentIndex + offset);
        notifySelected();
    }

    @Override
    public void setBackground(Drawable background) {
        initPaint();
        super.setBackground(new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                // 获取视图尺寸
                int width = getWidth() > 0 ? getWidth() : viewWidth;
                int[] positions = computeDividerPositions();
                int topY = positions[0];
                int bottomY = positions[1];

                // 绘制分隔线
                canvas.drawLine(0, topY, width, topY, dividerPaint);
                canvas.drawLine(0, bottomY, width, bottomY, dividerPaint);
            }

            @Override
            public void setAlpha(int alpha) {
            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {
            }

            @Override
            public int getOpacity() {
                return PixelFormat.TRANSLUCENT;
            }
        });
    }

    /**
     * Example: ["a","b"] with offset 1 becomes ["","a","b",""]. The padding count reads the
     * current offset, so setOffset must come before this call.
     */
    public void setItems(List<String> data) {
        items.clear();
        items.addAll(data);
        for (int i = 0; i < offset; i++) {
            items.add(0, "");
            items.add("");
        }
        rebuildItems();
        updateItemViews(0);
    }

    public void setOffset(int offset) {
        this.offset = offset;
        // Only the dividers are redrawn; the padding and the row pool keep the old offset until
        // setItems runs again.
        post(() -> clearBackgroundAfterOffset());
    }

    // 设置选项改变监听器
    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    // 设置选中项
    public void setSelection(int index) {
        // With no row height there is no scroll distance per row, so the call retries after a
        // later layout pass.
        if (itemHeight == 0) {
            post(() -> selectAfterLayout(index));
            return;
        }
        // Scrolling k rows down puts padded item k + offset in the middle. Example: index 2,
        // height 60 and offset 1 give selectedIndex 3 and a scroll of 120.
        int safeIndex = Math.max(0, Math.min(index, Math.max(0, items.size() - 1)));
        selectedIndex = clampIndex(offset + safeIndex);
        int targetY = safeIndex * itemHeight;
        post(() -> scrollToPosition(targetY));
    }

    public void setSuffix(String str) {
        // Takes effect on the next updateItemViews, which appends it only to non-empty rows.
        suffix = str;
    }

    // 检查滑动是否停止
    public final void checkScrollStopped() {
        int currentY = getScrollY();
        // Equal readings 50 ms apart mean scrolling has stopped.
        if (lastScrollY - currentY == 0) {

            int height = itemHeight;
            if (height == 0) {
                return;
            }

            int remainder = lastScrollY % height;
            int quotient = lastScrollY / height;
            if (remainder == 0) {
                selectedIndex = clampIndex(quotient + offset);
                notifySelected(); // 通知选中项
                return;
            }

            // At more than half a row past a boundary the view snaps forward; at exactly half or
            // less it snaps back.
            if (remainder > height / 2) {
                post(() -> snapForward(remainder, quotient));
            } else {
                post(() -> snapBackward(remainder, quotient));
            }
        } else {
            // Still moving, so take a new reading and poll again.
            lastScrollY = getScrollY();
            postDelayed(scrollChecker, scrollDelay);
        }
    }

    // 清除背景（偏移之后）
    public final void clearBackgroundAfterOffset() {
        // 当 offset 改变时重绘分隔线
        setBackground(null);
    }

    // 布局完成后选中项
    public final void selectAfterLayout(int index) {
        setSelection(index);
    }

    // 滚动到指定位置
    public final void scrollToPosition(int y) {
        smoothScrollTo(0, y);
    }

    // 测量滚轮项高度
    public final int measureItemHeight(View itemView) {

        // 测量 TextView 视图高度
        itemView.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST)
        );

        // The row is measured unattached, with no width limit and a large height ceiling, which
        // gives its natural height from text and padding.
        return itemView.getMeasuredHeight();
    }

    public final void notifySelected() {
        if (listener != null && !items.isEmpty()) {
            // Passes the padded selectedIndex, not the caller's index, along with its text.
            listener.onItemSelected(selectedIndex, items.get(clampIndex(selectedIndex)));
        }
    }

    public final void updateItemViews(int scrollY) {
        if (itemHeight == 0 || items.isEmpty()) {
            return;
        }

        int itemSize = itemHeight;
        // Example: scrollY 250 and height 60 give 4. With 10 items and 5 pooled views the cap is
        // 5, so the result stays 4.
        int firstVisibleIndex = Math.min(scrollY / itemSize, Math.max(0, items.size() - itemViews.size()));
        setViewHeight(topSpacer, firstVisibleIndex * itemSize);

        for (int i = 0; i < itemViews.size(); i++) {
            int dataIndex = firstVisibleIndex + i;
            TextView textView = itemViews.get(i);
            if (dataIndex < 0 || dataIndex >= items.size()) {
                textView.setText("");
            } else {
                String text = items.get(dataIndex);
                textView.setText(TextUtils.isEmpty(text) ? "" : text + suffix);
            }
        }

        // Continuing the example, the bottom spacer is 600 - (240 + 300) = 60, so the total
        // content height is unchanged.
        int visibleEnd = firstVisibleIndex * itemSize + itemViews.size() * itemSize;
        int bottomHeight = Math.max(0, items.size() * itemSize - visibleEnd);
        setViewHeight(bottomSpacer, bottomHeight);

        int remainder = scrollY % itemSize;
        int quotient = scrollY / itemSize;
        // Uses the same half-row rule as checkScrollStopped, so the selection tracks the row
        // nearest the middle while scrolling.
        if (remainder > itemSize / 2) {
            selectedIndex = clampIndex(quotient + offset + 1);
        } else {
            selectedIndex = clampIndex(quotient + offset);
        }

        int highlightIndex = selectedIndex - firstVisibleIndex;
        for (int i = 0; i < itemViews.size(); i++) {
            TextView textView = itemViews.get(i);
            if (i == highlightIndex) {
                textView.setTextColor(Color.parseColor("#eeeeee"));
            } else {
                textView.setTextColor(Color.parseColor("#eeeeee"));
            }
        }
    }

    public final void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The spacers are added with LinearLayout params, so only a view with none gets new ones.
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(-1, height);
        } else {
            layoutParams.height = height;
        }
        view.setLayoutParams(layoutParams);
    }
}
