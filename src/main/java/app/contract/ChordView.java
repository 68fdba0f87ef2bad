/*
 * Contract for showing a chord or a chord name with extra text, and for checking whether the chord
 * is visible.
 */
package app.contract;

import app.base.BasePresenter2;

public interface ChordView<V extends NoteView> extends BasePresenter2<V>{
    void showChord(String chordName, String chordInfo);
    void	showChordName(String keyName, String noteInfo);
    boolean	isChordVisible();
}
