/*
 * A page draws video onto getSurface, asks the host to size the view from the file's path, hides
 * it when done, and reports progress. Progress may arrive on a worker thread, so the host must
 * move to the main thread before touching views.
 */
package app.multivideo.ui;

import android.view.Surface;

import com.elnelin.framework.ui.widget.PlayProgressView;

/**
 * The batch video screen that hosts the store and folder pages: a video that the pages play is
 * shown on the host's surface, sized to the video, and its progress on the host's play bar.
 */
public interface VideoPlayHost {
    PlayProgressView getPlayProgressView();

    Surface getSurface();

    void resizeVideoView(String videoPath);

    void hideVideoView();

    void setPlayViewVisibility(int visibility);

    /** May be called off the main thread. */
    void onProgressUpdate(int progress);
}
