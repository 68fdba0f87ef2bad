/*
 * View contract that shows a list of MediaItem entries.
 */
package app.contract;

import java.util.List;

import app.draft.MediaItem;

public interface ListItemView extends ScreenView{
    void showItems(List<? extends MediaItem>value);
}
