/*
 * View contract made of string-based callbacks; TrackListView binds its view type to it, and
 * CardView and ItemScreenView extend it, so their implementers must supply all of these too.
 */
package app.contract;

import app.base.BaseView;

public interface ScreenView extends BaseView {
    void showScreenLoading();
    void showScreenTitle(String text, String text2);
    void showScreenError(String message);
    void setScreenSubtitle(String content);
    void navigateScreen(String screen, String params);
    void showScreenHint(String detail);
    void hideScreen();
    void showScreenBanner(String text);
    void refreshScreen();
    void setScreenTag(String result);
    void showScreenWarning(String text);
    void showScreenNote(String error);
}
