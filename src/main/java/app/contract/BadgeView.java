/*
 * View contract on BaseView whose badge callbacks each take a single string; SelectionView2
 * presenters bind their view type V to it.
 */
package app.contract;

import app.base.BaseView;

public interface BadgeView extends BaseView {
    void showBadgeCount(String count);
    void showBadgeLabel(String text);
    void showBadgeIcon(String detail);
    void hideBadge(String detail);
    void setBadgeColor(String message);
    void showBadgeTooltip(String text);
    void showBadgeHint(String text);
    void setBadgeText(String text);
    void showBadgeError(String message);
}
