/*
 * Callbacks for a score editor: display of path, key, tempo and title; undo, redo, selection
 * clearing and refresh; and applying a style from an UpdateInfo with a boolean flag.
 */
package app.contract;

import app.net.model.UpdateResponse;
import app.base.BaseView;

public interface ScoreEditView extends BaseView {
    void showPath(String text);
    void clearSelection();
    void onUndo();
    void onRedo();
    void setKey(String value);
    void applyStyle(boolean left, UpdateResponse.UpdateInfo value);
    void showTempo(String value);
    void showTitle(String title);
    void refresh();
}
