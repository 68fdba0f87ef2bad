/*
 * Writes the layout manager and paging presenter into the store fragment's public fields; initData
 * uses the layout manager without a null check, so this must run first.
 */
package app.multivideo.ui;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.contract.TimerView;
import app.contract.GridView;

/**
 * MultiVideoStoreFragment的成员注入器
 */
public final class StoreFieldInjector {

    public static void injectLayoutManager(MultiVideoStoreFragment target, LinearLayoutManager layoutManager) {
        target.layoutManager = layoutManager;
    }

    public static void injectPresenter(MultiVideoStoreFragment target, TimerView<GridView> presenter) {
        target.presenter = presenter;
    }
}
