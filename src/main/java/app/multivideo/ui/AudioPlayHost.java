/*
 * The contract a page uses to drive the host's shared play bar: get the progress view, show or
 * hide it, and push progress values to it.
 */
package app.multivideo.ui;

import com.elnelin.framework.ui.widget.PlayProgressView;

/**
 * The batch audio screen that hosts the store and folder pages: a row that the pages play shows
 * its progress on the host's play bar.
 */
public interface AudioPlayHost {
    PlayProgressView getPlayProgressView();

    void setPlayViewVisibility(int visibility);

    void updatePlayProgress(int progress);
}
