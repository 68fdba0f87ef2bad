/*
 * ScreenView subtype; HistoryView presenters bind their view type V to it.
 */
package app.contract;

import app.draft.AudioFile;

import java.util.List;

public interface CardView extends ScreenView {
    void showCardTitle(String title);
    void showCardItems(List<? extends AudioFile> items);
}
