package cameracore;

/** Why a camera is in an error state: an error code and, when known, the cause. */
public final class StateError {

    public final int code;
    public final Throwable cause;

    public StateError(int code, Throwable cause) {
        this.code = code;
        this.cause = cause;
    }
}
