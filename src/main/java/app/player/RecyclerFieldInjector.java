/*
 * Sets WorkVideoFragment's layout manager and presenter fields by plain assignment; the two
 * methods are independent, and a later call overwrites the earlier value.
 */
package app.player;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.contract.DetailView;
import app.contract.PanelView;

/**
 * WorkVideoFragment 字段注入器
 * <p>
 * 所有方法都是直接的字段赋值。
 */
public final class RecyclerFieldInjector {

    /**
     * 注入 LinearLayoutManager 到 WorkVideoFragment
     */
    public static void injectLayoutManager(WorkVideoFragment target,
                                          LinearLayoutManager layoutManager) {
        target.mLayoutManager3 = layoutManager;
    }
    public static void injectPresenter(WorkVideoFragment target, DetailView<PanelView> presenter) {
        target.presenter = presenter;
    }
}
