package cameraimpl;

import cameracore.ImageFrame;

/** An image reader as its availability listener sees it. */
public interface ImageReaderSource {
    /** The newest image, older ones dropped; null when none is ready. */
    ImageFrame acquireLatestImage();
}
