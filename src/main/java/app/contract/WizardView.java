/*
 * Presenter contract whose view type V must be an ErrorView2; all five methods take no arguments
 * and return nothing.
 */
package app.contract;

import app.base.BasePresenter2;

public interface WizardView<V extends ErrorView2> extends BasePresenter2<V> {
    void showWizardStart();
    void showWizardFinish();
    void onWizardNext();
    void showWizardError();
    void resetWizard();
}
