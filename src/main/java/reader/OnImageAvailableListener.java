package reader;

/** Told that an image reader has a new image. */
public interface OnImageAvailableListener {
    void onImageAvailable(ImageReaderProxy reader);
}
