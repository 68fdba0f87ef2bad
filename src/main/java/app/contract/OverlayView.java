/*
 * Presenter contract whose view type V must be a PlayerView; setOverlayProgress takes three ints,
 * with keyA between progress and maxProgress.
 */
package app.contract;

import app.base.BasePresenter2;

public interface OverlayView<V extends PlayerView> extends BasePresenter2<V> {
    void showOverlayTitle(String title, String message);
    void showOverlayMessage(String message);
    void showOverlayAction(String text);
    void setOverlayProgress(int progress, int keyA, int maxProgress);
}
