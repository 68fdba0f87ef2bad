/*
 * Contract for showing notes with title and path and note details, for clearing them, and for
 * checking whether they are empty.
 */
package app.contract;

import app.base.BasePresenter2;

public interface NoteListView <V extends LoginView> extends BasePresenter2<V>{
    void showNotes(String title, String note, String path);
    void showNoteDetails(String value, String detail, String extra);
    void	clearNotes();
    boolean	isNotesEmpty();
}
