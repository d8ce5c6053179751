package ai.syvevia.faceclient.utils;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Bitmap helpers of the capture: orientation, scaling, saving and crop bounds. */
public class ImageUtils {

    /**
     * Clockwise turn, in degrees, that makes the last captured frame upright. The camera
     * controllers set it from the sensor and display orientation.
     */
    public static int rotationDegrees = 0;

    protected ImageUtils() {
    }

    /**
     * A new ARGB_8888 copy of the bitmap whose longer side is at most maxDimension; 0 or less
     * keeps the size. The source is left to the caller.
     */
    public static Bitmap processBitmap(Bitmap source, int maxDimension) {
        int width = source.getWidth();
        int height = source.getHeight();
        int longer = Math.max(width, height);
        if (maxDimension > 0 && longer > maxDimension) {
            float scale = (float) maxDimension / longer;
            Bitmap scaled = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(width * scale)),
                    Math.max(1, Math.round(height * scale)), true);
            if (scaled.getConfig() == Bitmap.Config.ARGB_8888) {
                return scaled;
            }
            Bitmap converted = scaled.copy(Bitmap.Config.ARGB_8888, true);
            if (scaled != source) {
                scaled.recycle();
            }
            return converted;
        }
        return source.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** Writes the bitmap as a JPEG at the path and returns the file's Uri. */
    public static Uri saveBitmap(Bitmap bitmap, String path) throws IOException {
        File file = new File(path);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        }
        return Uri.fromFile(file);
    }

    /** Shrinks the rect in place to lie inside a width x height image. */
    public static void clampRect(Rect rect, int width, int height) {
        rect.left = Math.max(0, Math.min(rect.left, width - 1));
        rect.top = Math.max(0, Math.min(rect.top, height - 1));
        rect.right = Math.max(rect.left + 1, Math.min(rect.right, width));
        rect.bottom = Math.max(rect.top + 1, Math.min(rect.bottom, height));
    }
}
