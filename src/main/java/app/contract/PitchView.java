/*
 * Contract for showing a pitch text with an album title and for resetting it.
 */
package app.contract;

import app.base.BasePresenter2;

public interface PitchView<V extends LoadingView>  extends BasePresenter2<V> {
    void showPitch(String text, String albumTitle);
    void resetPitch();
}
