/*
 * TrackListView subtype whose view type V is narrowed from ScreenView to CardView.
 */
package app.contract;

public interface HistoryView<V extends CardView> extends TrackListView<V> {
    void showHistoryEntry(String query);
    void clearHistory();
}
