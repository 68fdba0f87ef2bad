/*
 * Contract for showing a part by its track name.
 */
package app.contract;

public interface PartView<V extends SheetView> extends AdapterContentView<V>{
    void showPart(String trackName);
}
