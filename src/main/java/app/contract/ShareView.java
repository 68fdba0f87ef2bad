/*
 * Contract for share display: platform, link and friend ID, a title, a URL, and details made of
 * length, score ID, link, width, height and two floats, plus a reset.
 */
package app.contract;

import app.base.BasePresenter2;

public interface ShareView<V extends ConfirmView> extends BasePresenter2<V> {
    void showShare(String platform, String link, String friendId);
    void showShareTitle(String text);
    void	showShareUrl(String value);
    void	showShareDetails(String length, String scoreId, String link, int width, int height, float video, float audio);
    void	resetShare();
}
