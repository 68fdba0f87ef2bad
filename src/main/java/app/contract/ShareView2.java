/*
 * One-callback view contract that takes a single text string.
 */
package app.contract;

import app.base.BaseView;

public interface ShareView2 extends BaseView {
    void showShareText(String text);
}
