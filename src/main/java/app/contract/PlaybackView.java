/*
 * Callbacks for play, pause, stop, seek and a next event, none of which take arguments.
 */
package app.contract;

import app.base.BasePresenter2;

public interface PlaybackView  <V extends ScoreEditView> extends BasePresenter2<V>{
    void onPlay();
    void onPause();
    void onStop();
    void onSeek();
    void onNext2();
}
