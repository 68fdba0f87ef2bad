/*
 * Contract for reporting a chord name with its index out of a chord total.
 */
package app.contract;

public interface ChordProgressView<V extends ScoreInfoView> extends AdapterContentView<V>{
 void showChordProgress(String chordName, int index, int totalChords);

}
