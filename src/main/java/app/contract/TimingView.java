/*
 * Contract for showing timing with start, end and update times, and a value range, and for
 * resetting it.
 */
package app.contract;

import app.base.BasePresenter2;

public interface TimingView<V extends TempoView> extends BasePresenter2<V>{
    void showTiming(String trackName, long startTime, long endTime, long updateTime);
    void showRange(String value, long start, long end);
    void	resetTiming();
}
