/*
 * View contract for showing a sheet by path, an AudioFile list, or a sheet title.
 */
package app.contract;

import java.util.List;

import app.draft.AudioFile;
import app.base.BaseView;

public interface SheetView extends BaseView{
    void showSheet(String path);
    void	showSheets(List<AudioFile> list);
    void	showSheetTitle(String audioMessage);
}
