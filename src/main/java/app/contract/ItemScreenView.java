/*
 * ScreenView subtype, so implementers must provide every ScreenView callback plus these
 * item-screen ones.
 */
package app.contract;

import app.draft.AudioFile;

import java.util.List;

public interface ItemScreenView extends ScreenView {
    void showItemScreenTitle(String text);
    void showItemScreenItems(List<? extends AudioFile> items);
    void showItemScreenHint(String text);
}
