/*
 * Contract for showing a speed with a track name and album artist, and for resetting it.
 */
package app.contract;

import app.base.BasePresenter2;

public interface SpeedView<V extends ToastView>  extends BasePresenter2<V> {
   void showSpeed(String trackName, String albumArtist);
   void resetSpeed();
}
