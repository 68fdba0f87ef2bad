/*
 * View contract that ThemeView presenters bind to; folder contents arrive as a List of AudioFile.
 */
package app.contract;

import app.draft.AudioFile;
import app.base.BaseView;

import java.util.List;

public interface FolderView2 extends BaseView {
    void showFolderName(String folderName);
    void showFolderItems(List<AudioFile> items);
    void showFolderHint(String detail);
}
