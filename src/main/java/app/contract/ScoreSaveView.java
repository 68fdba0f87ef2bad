/*
 * View contract for a save name, a saved callback and a flagged result text.
 */
package app.contract;

import app.base.BaseView;

public interface ScoreSaveView extends BaseView{
    void showSaveName(String text);
    void onSaved();
    void	showSaveResult(String text, boolean b);
}
