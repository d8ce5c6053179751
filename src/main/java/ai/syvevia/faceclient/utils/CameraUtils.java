package ai.syvevia.faceclient.utils;

import android.app.Activity;
import android.graphics.Point;
import android.util.Size;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Display and preview-size helpers of the Camera2 preview. */
public final class CameraUtils {

    /** Turn of the still image for the current sensor and display, set when the camera opens. */
    public static int jpegOrientation = 0;

    private CameraUtils() {
    }

    /** The display's Surface.ROTATION_* value. */
    public static int getDisplayRotation(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay().getRotation();
    }

    /** Fills size with the display's size in pixels. */
    public static void getDisplaySize(Activity activity, Point size) {
        activity.getWindowManager().getDefaultDisplay().getSize(size);
    }

    /**
     * Of the choices no larger than maxWidth x maxHeight and with the aspect ratio of aspectRatio,
     * the smallest one at least as big as the view; else the largest one smaller than the view;
     * else the first choice.
     */
    public static Size chooseOptimalSize(Size[] choices, int textureViewWidth, int textureViewHeight,
                                         int maxWidth, int maxHeight, Size aspectRatio) {
        List<Size> bigEnough = new ArrayList<>();
        List<Size> notBigEnough = new ArrayList<>();
        int w = aspectRatio.getWidth();
        int h = aspectRatio.getHeight();
        for (Size option : choices) {
            if (option.getWidth() <= maxWidth && option.getHeight() <= maxHeight
                    && option.getHeight() == option.getWidth() * h / w) {
                if (option.getWidth() >= textureViewWidth && option.getHeight() >= textureViewHeight) {
                    bigEnough.add(option);
                } else {
                    notBigEnough.add(option);
                }
            }
        }
        if (!bigEnough.isEmpty()) {
            return Collections.min(bigEnough, new AreaComparator(0));
        } else if (!notBigEnough.isEmpty()) {
            return Collections.max(notBigEnough, new AreaComparator(0));
        }
        return choices[0];
    }
}
