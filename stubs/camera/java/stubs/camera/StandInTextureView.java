/*
 * Part of the camera stand-in (stubs/camera), a plain device stand-in for tests under Robolectric:
 * the screen's compositor for android.view.TextureView. On a device a TextureView gets its
 * SurfaceTexture, and its listener hears onSurfaceTextureAvailable, when the view is first drawn
 * by the GPU; Robolectric draws nothing, so this does the same right after the view is attached
 * to its window (on the next turn of the view's looper, as the first frame would).
 */
package stubs.camera;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

@Implements(TextureView.class)
public class StandInTextureView extends ShadowTextureView {

    @RealObject
    private TextureView textureView;

    @Implementation
    protected void onAttachedToWindow() {
        reflector(TextureViewReflector.class, textureView).onAttachedToWindow();
        textureView.post(this::firstFrame);
    }

    private void firstFrame() {
        if (!textureView.isAttachedToWindow() || textureView.getSurfaceTexture() != null) {
            return;
        }
        SurfaceTexture surface = new SurfaceTexture(false);
        textureView.setSurfaceTexture(surface);
        TextureView.SurfaceTextureListener listener = textureView.getSurfaceTextureListener();
        if (listener != null) {
            listener.onSurfaceTextureAvailable(surface, textureView.getWidth(), textureView.getHeight());
        }
    }

    @ForType(TextureView.class)
    interface TextureViewReflector {
        @Direct
        void onAttachedToWindow();
    }
}
