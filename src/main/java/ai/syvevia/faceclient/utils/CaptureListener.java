package ai.syvevia.faceclient.utils;

/** The capture screen: takes the photo when the button or the auto-capture countdown says so. */
public interface CaptureListener {
    void capturePhoto();
}
