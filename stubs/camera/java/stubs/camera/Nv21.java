/*
 * Part of the camera stand-in (stubs/camera), for tests under Robolectric: the colour conversion
 * between ARGB pixels and the NV21 frames that the stand-in camera delivers and the stand-in YUV
 * encoder reads (full-range YCbCr as in JPEG; one V,U pair per 2x2 block).
 */
package stubs.camera;

final class Nv21 {
    private Nv21() {
    }

    static byte[] encode(int[] argb, int width, int height) {
        byte[] nv21 = new byte[width * height + 2 * ((width + 1) / 2) * ((height + 1) / 2)];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = argb[y * width + x];
                int r = p >> 16 & 0xff;
                int g = p >> 8 & 0xff;
                int b = p & 0xff;
                nv21[y * width + x] = (byte) clamp(0.299 * r + 0.587 * g + 0.114 * b);
            }
        }
        int chroma = width * height;
        int pairsPerRow = (width + 1) / 2;
        for (int by = 0; by < height; by += 2) {
            for (int bx = 0; bx < width; bx += 2) {
                double r = 0;
                double g = 0;
                double b = 0;
                int n = 0;
                for (int y = by; y < Math.min(by + 2, height); y++) {
                    for (int x = bx; x < Math.min(bx + 2, width); x++) {
                        int p = argb[y * width + x];
                        r += p >> 16 & 0xff;
                        g += p >> 8 & 0xff;
                        b += p & 0xff;
                        n++;
                    }
                }
                r /= n;
                g /= n;
                b /= n;
                int at = chroma + (by / 2) * pairsPerRow * 2 + (bx / 2) * 2;
                nv21[at] = (byte) clamp(128 + 0.5 * r - 0.418688 * g - 0.081312 * b);
                nv21[at + 1] = (byte) clamp(128 - 0.168736 * r - 0.331264 * g + 0.5 * b);
            }
        }
        return nv21;
    }

    /**
     * The width x height pixels whose luma starts at yOffset (rows yStride apart) and whose V,U
     * pairs start at vuOffset (rows of pairs vuStride apart).
     */
    static int[] decode(byte[] nv21, int width, int height, int yOffset, int yStride, int vuOffset, int vuStride) {
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                double l = nv21[yOffset + y * yStride + x] & 0xff;
                int at = vuOffset + (y / 2) * vuStride + (x / 2) * 2;
                double cr = (nv21[at] & 0xff) - 128;
                double cb = (nv21[at + 1] & 0xff) - 128;
                int r = clamp(l + 1.402 * cr);
                int g = clamp(l - 0.344136 * cb - 0.714136 * cr);
                int b = clamp(l + 1.772 * cb);
                argb[y * width + x] = 0xff000000 | r << 16 | g << 8 | b;
            }
        }
        return argb;
    }

    private static int clamp(double v) {
        return (int) Math.max(0, Math.min(255, Math.round(v)));
    }
}
