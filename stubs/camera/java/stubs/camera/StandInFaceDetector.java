/*
 * Part of the camera stand-in (stubs/camera), a plain stand-in for tests under Robolectric: the
 * platform's native face-finding engine behind android.media.FaceDetector, which Robolectric
 * lacks. FaceDetector's own code runs; its native calls come here, and the faces are found by
 * stubs.liveness.FaceFinder's colour rules (a skin-coloured region enclosing two dark eyes).
 * Each face gets the eye midpoint, the eye distance, the roll of the eye line and a confidence
 * from how much of the region's box is skin.
 */
package stubs.camera;

import android.graphics.Bitmap;
import android.media.FaceDetector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stubs.liveness.FaceFinder;

@Implements(FaceDetector.class)
public class StandInFaceDetector {

    private final List<FaceFinder.Region> found = new ArrayList<>();

    @Implementation
    protected static void nativeClassInit() {
    }

    @Implementation
    protected int fft_initialize(int width, int height, int maxFaces) {
        return 0;
    }

    @Implementation
    protected int fft_detect(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        found.clear();
        for (FaceFinder.Region region : new FaceFinder(argb, width, height).regions(0.005f)) {
            if (region.hasEyes()) found.add(region);
        }
        return found.size();
    }

    @Implementation
    protected void fft_get_face(FaceDetector.Face face, int index) {
        FaceFinder.Region region = found.get(index);
        float box = (float) (region.right - region.left) * (region.bottom - region.top);
        float confidence = Math.min(1f, 0.4f + 0.6f * region.skinPixels / box);
        float roll = (float) Math.toDegrees(Math.atan2(region.rightEyeY - region.leftEyeY, region.rightEyeX - region.leftEyeX));
        ReflectionHelpers.setField(face, "mConfidence", confidence);
        ReflectionHelpers.setField(face, "mMidPointX", region.midX());
        ReflectionHelpers.setField(face, "mMidPointY", region.midY());
        ReflectionHelpers.setField(face, "mEyesDist", region.eyesDistance());
        ReflectionHelpers.setField(face, "mPoseEulerX", 0f);
        ReflectionHelpers.setField(face, "mPoseEulerY", 0f);
        ReflectionHelpers.setField(face, "mPoseEulerZ", roll);
    }

    @Implementation
    protected void fft_destroy() {
        found.clear();
    }
}
