package detection;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.FaceDetector;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds faces in camera frames with the platform's android.media.FaceDetector. The detector is
 * built for one frame size and rebuilt when the size changes.
 */
public final class FrameFaceDetector {

    static final int MAX_FACES = 3;

    private FaceDetector detector;
    private int width;
    private int height;

    /**
     * The faces' boxes in the frame's coordinates. The platform gives the eye midpoint and the eye
     * distance; the box spans 2.4 eye distances across, 1.2 above and 1.6 below the eyes.
     */
    public synchronized List<RectF> detect(Bitmap frame) {
        // The platform detector takes RGB_565 frames of even width.
        int evenWidth = frame.getWidth() & ~1;
        Bitmap source = evenWidth == frame.getWidth() ? frame : Bitmap.createBitmap(frame, 0, 0, evenWidth, frame.getHeight());
        Bitmap rgb = source.copy(Bitmap.Config.RGB_565, false);
        if (source != frame) {
            source.recycle();
        }
        try {
            if (detector == null || width != evenWidth || height != rgb.getHeight()) {
                width = evenWidth;
                height = rgb.getHeight();
                detector = new FaceDetector(width, height, MAX_FACES);
            }
            FaceDetector.Face[] faces = new FaceDetector.Face[MAX_FACES];
            int count = detector.findFaces(rgb, faces);
            List<RectF> boxes = new ArrayList<>(count);
            PointF mid = new PointF();
            for (int i = 0; i < count; i++) {
                FaceDetector.Face face = faces[i];
                if (face == null) continue;
                face.getMidPoint(mid);
                float eyes = face.eyesDistance();
                boxes.add(new RectF(mid.x - 1.2f * eyes, mid.y - 1.2f * eyes, mid.x + 1.2f * eyes, mid.y + 1.6f * eyes));
            }
            return boxes;
        } finally {
            rgb.recycle();
        }
    }

    public synchronized void release() {
        detector = null;
    }
}
