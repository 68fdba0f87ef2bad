/*
 * View contract for an editor: title, appended log text, tick, zoom, duration, a close callback,
 * and a menu built from an AiTextIntroData item.
 */
package app.contract;

import app.net.model.AiTextIntroResponse;
import app.base.BaseView;

public interface EditorView extends BaseView {
    void showEditorTitle(String text);
    void appendLog(StringBuilder value);
    void setTick(long tick);
    void	setZoom(int i);
    void	onEditorClose();
    void	setDuration(long value);
    void	showEditorMenu(AiTextIntroResponse.AiTextIntroData item);
}
