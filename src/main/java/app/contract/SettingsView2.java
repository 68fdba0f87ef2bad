/*
 * View contract that EditorView2 presenters bind to; setting groups arrive as a List of SoundFile
 * subtypes from the soundfile utilities.
 */
package app.contract;

import app.base.BaseView;
import com.elnelin.framework.utils.soundfile.SoundFile;

import java.util.List;

public interface SettingsView2 extends BaseView {
    void showSettingGroups(List<? extends SoundFile> settingGroups);
    void showSettingError(String keyA);
    void setSettingValue(String keyA, String keyB);
    void onSettingsSaved();
}
