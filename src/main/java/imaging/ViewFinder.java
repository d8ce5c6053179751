/*
 * Converts a camera frame to a Bitmap. toNv21 repacks the three YUV_420_888 planes into one NV21
 * array. toBitmap wraps that array in a YuvImage, compresses the full frame to JPEG at quality
 * 100, and decodes the JPEG back. Width and height come from the wrapped image, not from the size
 * the frame reports.
 */
package imaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import image.ImageProxy;
import image.SizedImageProxy;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/** Turns a YUV_420_888 camera frame into a Bitmap (through NV21 and JPEG). */
public final class ViewFinder {

    private ViewFinder() {
    }

    public static Bitmap toBitmap(SizedImageProxy frame) {
        ImageProxy image = frame.image;
        int width = image.getWidth();
        int height = image.getHeight();
        byte[] nv21 = toNv21(image.getPlanes(), width, height);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new YuvImage(nv21, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 100, out);
        byte[] jpeg = out.toByteArray();
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    /** Packs the Y plane, then V and U interleaved, honouring row and pixel strides. */
    private static byte[] toNv21(ImageProxy.PlaneProxy[] planes, int width, int height) {
        // NV21 holds a full-size Y plane plus one V,U pair per 2x2 block, so a 640x480 frame needs
        // 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[width * height * 3 / 2];
        int pos = 0;
        ByteBuffer y = planes[0].getBuffer();
        int yRowStride = planes[0].getRowStride();
        for (int row = 0; row < height; row++) {
            // Seeking to row times row stride skips any padding at the end of each Y row, and only
            // width bytes are copied.
            y.position(row * yRowStride);
            y.get(nv21, pos, width);
            pos += width;
        }
        ByteBuffer u = planes[1].getBuffer();
        ByteBuffer v = planes[2].getBuffer();
        int uvRowStride = planes[1].getRowStride();
        int uvPixelStride = planes[1].getPixelStride();
        for (int row = 0; row < height / 2; row++) {
            for (int col = 0; col < width / 2; col++) {
                // U and V are both read at this one offset, built from plane 1's strides. For
                // example, row 2 and column 3 with row stride 320 and pixel stride 2 give 646.
                int index = row * uvRowStride + col * uvPixelStride;
                // NV21 puts V before U in each pair.
                nv21[pos++] = v.get(index);
                nv21[pos++] = u.get(index);
            }
        }
        return nv21;
    }
}
