/*
 * Contract for showing an import path and per-track import progress.
 */
package app.contract;

public interface ImportView<V extends InstrumentListView>  extends QueueView<V> {
    void showImportPath(String text);
    void	showImportProgress(String trackName, int track, int totalTracks);
}
