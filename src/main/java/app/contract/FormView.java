/*
 * Presenter contract bound to CounterView; fillForm takes all seven of its values as Strings,
 * whatever they hold.
 */
package app.contract;

import app.base.BasePresenter2;

public interface FormView<V extends CounterView> extends BasePresenter2<V> {
    void showFormError(String target);
    void fillForm(String title, String mediaType, String resultCode, String resultQuery,
                  String trackCount, String durationMs, String positionMs);
}
