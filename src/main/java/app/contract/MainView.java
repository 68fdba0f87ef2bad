/*
 * Callbacks for the main screen: settings, refresh, back and cancel events, messages and errors,
 * file, folder and song display, a menu from AiIntroData, and position and volume.
 */
package app.contract;

import app.net.model.AiIntroResponse;
import app.base.BaseView;

public interface MainView extends BaseView {
    void onOpenSettings();
    void showMessage(String text);
    void onRefresh();
    void showFile(String value);
    void onBack();
    void showFolder(String value);
    void showSong(String title);
    void showMenu(AiIntroResponse.AiIntroData item);
    void showError(String msg);
    void onCancel();
    void setPosition(long value);
    void	setVolume(int volume);
}
