/*
 * View contract that DetailView presenters bind to; panel text takes a CharSequence, so styled
 * text fits, and items arrive as FileInfo lists.
 */
package app.contract;

import app.draft.FileInfo;
import app.base.BaseView;

import java.util.List;

public interface PanelView extends BaseView {
    void showPanelText(String lang, CharSequence content);
    void showPanelItems(List<FileInfo> items);
    void updatePanelItems(List<FileInfo> items);
}
