/*
 * TrackListView subtype bounding V by ListItemView, so ListItemView must itself be a ScreenView.
 */
package app.contract;

public interface SliderView<V extends ListItemView> extends TrackListView<V> {
    void setSliderValue(String keyA);
}
