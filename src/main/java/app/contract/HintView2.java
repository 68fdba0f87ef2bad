/*
 * One-callback view contract that StatsView presenters bind their view type V to.
 */
package app.contract;

import app.base.BaseView;

public interface HintView2 extends BaseView {
    void showHint(String text);
}
