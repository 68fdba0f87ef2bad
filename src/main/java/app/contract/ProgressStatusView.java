/*
 * Contract for a progress display: status with message, album and track names; details with index,
 * total and track counts; a count getter; a running check; reset; and completion.
 */
package app.contract;

import java.util.List;

import app.base.BasePresenter2;

public interface ProgressStatusView <V extends ScoreSaveView>  extends BasePresenter2<V> {
    void showStatus(String message, String albumTitle, List<String> trackNames, int i, int i2);
    void	resetProgress();
    boolean	isRunning();
    void	showDetails(int index, int total, String album, String artist, List<String> trackNames, int trackIndex, int totalTracks);
    int	getCount();
    void	onComplete();
}
