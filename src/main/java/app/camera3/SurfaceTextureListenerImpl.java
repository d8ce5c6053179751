package app.camera3;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

/**
 * Preview-surface listener of the TextureView controllers. Kind 0 serves a Camera2Controller: the
 * camera opens at the surface's size and the transform follows size changes. Any other kind
 * serves a CaptureController, whose preview starts once the surface exists.
 */
public final class SurfaceTextureListenerImpl implements TextureView.SurfaceTextureListener {

    public final int kind;
    public final Object controller;

    public SurfaceTextureListenerImpl(int kind, Object controller) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (kind == 0) {
            ((Camera2Controller) controller).openCamera(width, height);
        } else {
            ((CaptureController) controller).onReady();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (kind == 0) {
            ((Camera2Controller) controller).updateTransform(width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
