package ai.syvevia.faceclient.facedetection;

/** What the face detector made of the last frame. */
public enum FaceDetectionState {
    FACE_NOT_DETECTED,
    FACE_DETECTED,
    MULTIPLE_FACES,
    FACE_TOO_FAR,
    FACE_TOO_CLOSE
}
