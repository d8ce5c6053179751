package cameracore;

/** One image taken from an image reader; it must be closed to give its buffer back. */
public interface ImageFrame {
    void close();
}
