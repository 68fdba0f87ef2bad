/*
 * Subclasses override onHide and onShow. onScrolled keeps visible and scrolledDistance in step, so
 * each hook fires once per change of state.
 */
package app.rx.observer;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 滚动可见性监听器。
 * <p>
 * 用于监听 RecyclerView 的滚动事件，并根据滚动方向控制某个视图的显示与隐藏。
 * 当顶部 Item 为第一个时强制显示（滚回顶部后显示）；
 * 当累计滚动超过 20px 时触发隐藏；
 * 向上滚动超过 20px 时重新显示。
 * </p>
 */
public class ScrollVisibilityListener extends RecyclerView.OnScrollListener {
    public int scrolledDistance = 0;
    public boolean visible = true;

    @Override
    public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
        super.onScrolled(rv, dx, dy);
        // The RecyclerView must use a LinearLayoutManager; any other manager type makes this cast
        // throw ClassCastException.
        LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
        int firstVisible = lm.findFirstVisibleItemPosition();
        // 顶部第一个 item 时强制显示
        if (firstVisible == 0) {
            if (!visible) {
                onShow();
                visible = true;
            }
        } else if (scrolledDistance > 20 && visible) {
            onHide();
            visible = false;
            scrolledDistance = 0;
        } else if (scrolledDistance < -20 && !visible) {
            onShow();
            visible = true;
            scrolledDistance = 0;
        }

        // 只在滚动方向与可见状态匹配时才累计距离
        if ((visible && dy > 0) || (!visible && dy < 0)) {
            scrolledDistance += dy;
        }
    }

    public void onHide() {
    }

    public void onShow() {
    }
}
