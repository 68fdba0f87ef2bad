package app.rx.observer;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

/**
 * Supplies no-op bodies for the four SurfaceTextureListener callbacks, so a subclass overrides
 * only the ones it needs.
 */
public abstract class SurfaceTextureAdapter implements TextureView.SurfaceTextureListener {

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
