/*
 * View contract that SelectorView presenters bind their view type V to.
 */
package app.contract;

import app.base.BaseView;

public interface SwitchView extends BaseView {
    void toggleSwitch();
    void setSwitchLabel(String keyA);
    void resetSwitch();
}
