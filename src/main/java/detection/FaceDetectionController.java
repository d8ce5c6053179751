package detection;

import ai.syvevia.faceclient.config.LivenessConfig;
import ai.syvevia.faceclient.facedetection.FaceDetectionListener;
import ai.syvevia.faceclient.facedetection.FaceDetectionState;
import ai.syvevia.faceclient.model.UserLogModel;
import ai.syvevia.faceclient.utils.CameraXController;
import ai.syvevia.faceclient.utils.LogEvent;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.List;

/**
 * Face detection of the capture screen. Frames are analysed one at a time ({@link #canProcess}
 * is false while one is in work); each result goes to the listener with the session's log entry,
 * and the last single face gives the crop of the photo.
 */
public final class FaceDetectionController {

    /** A face covering less of the frame than this (percent of area) is too far. */
    static final float MIN_FACE_PERCENT = 8f;
    /** A face covering more of the frame than this (percent of area) is too close. */
    static final float MAX_FACE_PERCENT = 55f;

    public FrameFaceDetector faceDet;
    /** Crop of the last single face, in the coordinates of the full, upright frame. */
    public Rect cropRect;
    public LivenessConfig config;
    public FaceDetectionListener listener;
    public Boolean canProcess = Boolean.TRUE;

    private final UserLogModel log = new UserLogModel();
    private FaceDetectionState lastState;

    /** Builds the detector; run once off the main thread when the screen is created. */
    public void loadDetector() {
        if (faceDet == null) {
            faceDet = new FrameFaceDetector();
        }
    }

    /**
     * Analyses an upright frame that was scaled down by downscale from the full frame, tells the
     * listener, and lets the next frame in.
     */
    public void process(Bitmap frame, int downscale) {
        try {
            loadDetector();
            List<RectF> faces = faceDet.detect(frame);
            FaceDetectionState state;
            float percent = 0f;
            if (faces.isEmpty()) {
                state = FaceDetectionState.FACE_NOT_DETECTED;
            } else if (faces.size() > 1) {
                state = FaceDetectionState.MULTIPLE_FACES;
            } else {
                RectF box = faces.get(0);
                percent = 100f * box.width() * box.height() / ((float) frame.getWidth() * frame.getHeight());
                if (percent < MIN_FACE_PERCENT) {
                    state = FaceDetectionState.FACE_TOO_FAR;
                } else if (percent > MAX_FACE_PERCENT) {
                    state = FaceDetectionState.FACE_TOO_CLOSE;
                } else {
                    state = FaceDetectionState.FACE_DETECTED;
                }
                int scale = Math.max(1, downscale);
                cropRect = new Rect(Math.round(box.left * scale), Math.round(box.top * scale),
                        Math.round(box.right * scale), Math.round(box.bottom * scale));
            }
            synchronized (log) {
                if (!faces.isEmpty()) {
                    log.setEvent(LogEvent.FACE.toString());
                    log.setBoundingBoxPercent(percent);
                }
                log.setDeviceAngle(CameraXController.deviceAngle);
                log.setTimestamp(System.currentTimeMillis());
                log.setSendLog(state != lastState);
            }
            lastState = state;
            if (listener != null) {
                listener.setFaceDetectionState(state, log);
            }
        } finally {
            canProcess = Boolean.TRUE;
        }
    }
}
