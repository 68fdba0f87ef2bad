/*
 * Presenter contract whose view type V must be a ListingView; all four methods are void.
 */
package app.contract;

import app.base.BasePresenter2;

public interface StepView<V extends ListingView> extends BasePresenter2<V> {
    void showStepTitle(String text);
    void showStepDetail(String detail);
    void onStepNext();
    void showStepError(String message);
}
