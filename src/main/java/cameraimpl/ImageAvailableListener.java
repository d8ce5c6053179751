package cameraimpl;

/** Told that a reader has a new image. */
public interface ImageAvailableListener {
    void onImageAvailable(ImageReaderSource reader);
}
