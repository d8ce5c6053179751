package ai.syvevia.faceclient.facedetection;

import ai.syvevia.faceclient.model.UserLogModel;

/** Told the detection result of each analysed frame, with its log entry. */
public interface FaceDetectionListener {
    void setFaceDetectionState(FaceDetectionState state, UserLogModel log);
}
