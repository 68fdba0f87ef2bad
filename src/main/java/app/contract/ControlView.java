/*
 * View contract on BaseView for a control's label, icon, state, item and tooltip; BannerView
 * extends it and QueueView presenters bind to it.
 */
package app.contract;

import app.draft.MediaItem;
import app.base.BaseView;

public interface ControlView extends BaseView {
    void showControlLabel(String text);
    void setControlIcon(String iconResId);
    void setControlState(String state);
    void showControlItem(MediaItem item);
    void showControlTooltip(String tooltip);
    void enableControl(String text);
    void disableControl(String text);
}
