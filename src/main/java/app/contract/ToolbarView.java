/*
 * View contract that ExportView2 presenters bind their view type V to.
 */
package app.contract;

import app.base.BaseView;

public interface ToolbarView extends BaseView {
    void setToolbarVisible(boolean visible, String text);
    void resetToolbar();
}
