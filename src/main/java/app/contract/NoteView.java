/*
 * View contract for showing or setting a note's text.
 */
package app.contract;

import app.base.BaseView;

public interface NoteView extends BaseView {
    void showNote(String gkpText);
    void setNote(String text);
}
