/*
 * View contract on BaseView; FormView presenters bind their view type V to it.
 */
package app.contract;

import app.base.BaseView;

public interface CounterView extends BaseView {
    void showCounterValue(String text);
    void showCounterDetails(String text, String text2, String text3, String text4, String text5, String text6);
}
