/*
 * View contract for showing hint, tip and warning texts.
 */
package app.contract;

import app.base.BaseView;

public interface HintView extends BaseView{
    void showHint(String text);
    void showTip(String trackTitle);
    void showWarning(String scoreTitle);
}
