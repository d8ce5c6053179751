/*
 * Lets pipeline code take ImageProxy images from a reader and be told, through
 * OnImageAvailableListener on an executor it chooses, when a new image is ready.
 */
package reader;

import android.view.Surface;

import image.ImageProxy;

import java.util.concurrent.Executor;

/** An image reader of the camera pipeline. */
public interface ImageReaderProxy {
    ImageProxy acquireLatestImage();

    ImageProxy acquireNextImage();

    void close();

    int getHeight();

    int getWidth();

    int getImageFormat();

    int getMaxImages();

    Surface getSurface();

    void setOnImageAvailableListener(OnImageAvailableListener listener, Executor executor);

    void clearOnImageAvailableListener();
}
