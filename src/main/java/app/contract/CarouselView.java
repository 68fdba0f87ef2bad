/*
 * Presenter contract extending BasePresenter2 whose view type V is bounded by ShelfView, so V
 * always has ShelfView's callbacks.
 */
package app.contract;

import app.base.BasePresenter2;

public interface CarouselView<V extends ShelfView> extends BasePresenter2<V> {
    void showCarouselItem(String text);
    void selectCarouselItem(String key);
    void scrollCarousel(String key, int direction, int total);
    void resetCarousel();
    void setCarouselLabels(String key, String lang);
}
