/*
 * Contract for progress display: loading and hide calls, album and track-count display, an error
 * callback, and a boolean-returning notice that a track is ready.
 */
package app.contract;

import app.base.BasePresenter2;

public interface ProgressView <V extends MainView> extends BasePresenter2<V>{
    void hideProgress();
    void	showAlbum(String albumName, String trackNumber, boolean available);
    void	showLoading();
    boolean	onTrackReady(String trackName, String album, int year, long duration);
    void	onError2();
    void	setTrackCount(String title, int count);
}
