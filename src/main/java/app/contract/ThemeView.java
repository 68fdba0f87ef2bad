/*
 * ContentView subtype whose view type V must be a FolderView2.
 */
package app.contract;

public interface ThemeView<V extends FolderView2> extends ContentView<V> {
    void applyTheme(String theme);
}
