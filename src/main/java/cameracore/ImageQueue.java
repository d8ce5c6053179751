package cameracore;

import cameraimpl.ImageReaderSource;

/**
 * Takes the images of a reader as they arrive. imageCount counts the images handed in, guarded
 * by lock.
 */
public abstract class ImageQueue {

    public final Object lock = new Object();
    public int imageCount;

    /** Takes what the reader has; called after imageCount was raised. */
    public abstract void processImage(ImageReaderSource reader);
}
