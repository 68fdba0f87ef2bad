/*
 * View contract for showing a folder path, a path built from user and device IDs, a list of
 * SoundFile entries, and a folder-change notice.
 */
package app.contract;

import java.util.List;

import app.base.BaseView;
import com.elnelin.framework.utils.soundfile.SoundFile;

public interface FolderView extends BaseView {
    void showFolder(String path);
    void onFolderChanged();
    void showFolderPath(String username, String deviceId);
    void showFolders(List<? extends SoundFile>value);
}
