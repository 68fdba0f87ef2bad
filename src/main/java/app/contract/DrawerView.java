/*
 * View contract that ReaderView presenters bind to; it also receives a TtsIntro nested in
 * TtsIntroResponse.
 */
package app.contract;

import app.net.model.TtsIntroResponse.TtsIntro;
import app.base.BaseView;

public interface DrawerView extends BaseView {
    void setDrawerTitle(String title);
    void openDrawerItem(String item);
    void showDrawerBadge(String best);
    void showTtsIntro(TtsIntro ttsIntro);
}
