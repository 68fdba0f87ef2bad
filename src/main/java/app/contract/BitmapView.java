/*
 * View contract for showing or clearing a bitmap, generic over a ColorView.
 */
package app.contract;

import android.graphics.Bitmap;

import app.base.BasePresenter2;

public interface BitmapView<V extends ColorView>  extends BasePresenter2<V> {
    void showBitmap(Bitmap bitmap);
    void	clearBitmap();
}
