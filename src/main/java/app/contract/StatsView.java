/*
 * Presenter contract bound to HintView2; showStats takes four ints and three strings.
 */
package app.contract;

import app.base.BasePresenter2;

public interface StatsView<V extends HintView2> extends BasePresenter2<V> {
    void onStatsRefresh();
    void showStats(String text, int keyA, int keyB, int total, int playCount, String text2, String keyC);
}
