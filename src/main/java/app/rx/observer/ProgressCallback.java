/*
 * Receives progress reports as long progress and total values, optionally with a label or a range.
 */
package app.rx.observer;

public interface ProgressCallback {
    void onTrackProgress(String label, long progress, long total);

    void onPositionChanged(long progress, long total);

    void onRangeProgress(String label, long start, long end, long total);
}
