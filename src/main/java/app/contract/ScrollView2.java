/*
 * View contract for scrolling to either end and for scroll start, end and change events.
 */
package app.contract;

import app.base.BaseView;

public interface ScrollView2  extends BaseView {
    void scrollToTop();
    void	scrollToBottom();
    void	onScrollStart();
    void onScrollEnd();
    void	onScrollChanged();


}
