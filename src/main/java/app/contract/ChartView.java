/*
 * Presenter contract whose view type V must be a NameListView; chart series arrive as lists of
 * Float.
 */
package app.contract;

import app.base.BasePresenter2;

import java.util.List;

public interface ChartView<V extends NameListView> extends BasePresenter2<V> {
    void onChartRefresh();
    void showChartSeries(String seriesName, List<Float> dataPoints, int minYears, long maxYears);
}
