package ai.syvevia.faceclient.exception;

/**
 * The error the face SDK hands to {@link ai.syvevia.faceclient.handlers.FaceCaptureCompletionHandler}:
 * a numeric code from {@link SyveViaSdkErrorCode} and a message (the code's own text unless the
 * thrower gives one).
 */
public class DTException extends Exception {

    /**
     * Codes up to 1003 are the quiet ones (the user left, or the SDK failed inside); from 1004 on
     * the message is meant to be shown.
     */
    public enum SyveViaSdkErrorCode {
        USER_CANCELLED(1001, "User cancelled the capture"),
        INTERNAL_ERROR(1002, "Internal error"),
        FACE_NOT_DETECTED_USER_CANCELLED(1003, "No face was detected and the user cancelled the capture"),
        INIT_NOT_CALLED(1004, "The SDK is not initialised"),
        INVALID_INPUT(1005, "Invalid input"),
        CAMERA_NOT_FOUND(1006, "No camera found for the requested facing"),
        PERMISSION_NOT_GRANTED(1007, "Camera permission not granted"),
        MULTIPLE_FACE(1008, "More than one face in the image"),
        CAPTURE_FAILED(1009, "Capture failed"),
        EYES_CLOSED(1010, "Eyes are closed in the image"),
        BLUR_FACE(1011, "The face is blurred"),
        FACE_MASK(1012, "The face is covered by a mask"),
        NON_ALIGNED_FACE(1013, "The face is not aligned with the camera"),
        LOW_LIGHT_IMAGE(1014, "The image is too dark"),
        OCCLUDED_FACE(1015, "The face is partly covered"),
        CAMERA_LAUNCH_FAILED(1017, "The camera could not be started");

        private final int code;
        private final String message;

        SyveViaSdkErrorCode(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    private final int errorCode;
    private final String errorMessage;

    public DTException(SyveViaSdkErrorCode code) {
        this(code, code.getMessage());
    }

    public DTException(SyveViaSdkErrorCode code, String message) {
        super(message);
        this.errorCode = code.getCode();
        this.errorMessage = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
