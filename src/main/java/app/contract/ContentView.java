/*
 * Empty presenter contract; ThemeView and TimerView extend it with bounded view types.
 */
package app.contract;

import app.base.BasePresenter2;

public interface ContentView<V> extends BasePresenter2<V> {
}
