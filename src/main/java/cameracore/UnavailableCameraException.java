package cameracore;

/** A camera could not be reached. */
public final class UnavailableCameraException extends Exception {

    public UnavailableCameraException(String message, Throwable cause) {
        super(message, cause);
    }
}
