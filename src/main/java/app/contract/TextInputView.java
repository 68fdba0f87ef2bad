/*
 * Contract for showing an input by event name and for clearing it.
 */
package app.contract;

import app.base.BasePresenter2;

public interface TextInputView <V extends ProgressBarView>  extends BasePresenter2<V> {
    void showInput(String eventName);
    void	clearInput();
}
