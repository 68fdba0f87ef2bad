/*
 * Contract for managing a score list: show, add at an index with a long value, remove, rename,
 * clear and refresh.
 */
package app.contract;

import app.base.BasePresenter2;

public interface ScoreListView<V extends EditorView>  extends BasePresenter2<V> {
    void showScore(String scoreName);
    void clearScores();
    boolean addScore(String score, int index, long value);
    void removeScore(String duration);
    void renameScore(String oldName, String newName);
    void refreshScores();
}
