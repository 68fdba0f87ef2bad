/*
 * ContentView subtype whose view type V must be a GridView.
 */
package app.contract;

public interface TimerView<V extends GridView> extends ContentView<V> {
    void showTimer(String timer, int total, int elapsed);
}
