/*
 * Part of the stand-ins for the face-liveness server (stubs/liveness) and for the camera's face
 * detector (stubs/camera); not the real engines. It finds faces in a picture by plain colour
 * rules: a face is a skin-coloured region, and its eyes are the dark spots that the skin encloses
 * in the region's upper half.
 */
package stubs.liveness;

import java.util.ArrayList;
import java.util.List;

public final class FaceFinder {

    /** One skin-coloured region of the picture; right and bottom are exclusive. */
    public static final class Region {
        public final int left;
        public final int top;
        public final int right;
        public final int bottom;
        public final int skinPixels;
        /** Eye centres; NaN when the region does not enclose a dark spot on each side. */
        public final float leftEyeX;
        public final float leftEyeY;
        public final float rightEyeX;
        public final float rightEyeY;

        Region(int left, int top, int right, int bottom, int skinPixels, float[] eyes) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.skinPixels = skinPixels;
            this.leftEyeX = eyes[0];
            this.leftEyeY = eyes[1];
            this.rightEyeX = eyes[2];
            this.rightEyeY = eyes[3];
        }

        public boolean hasEyes() {
            return !Float.isNaN(leftEyeX);
        }

        public float midX() {
            return (leftEyeX + rightEyeX) / 2;
        }

        public float midY() {
            return (leftEyeY + rightEyeY) / 2;
        }

        public float eyesDistance() {
            return (float) Math.hypot(rightEyeX - leftEyeX, rightEyeY - leftEyeY);
        }
    }

    private final int[] pixels;
    private final int width;
    private final int height;
    private final boolean[] skin;

    /** The picture as ARGB pixels, row by row. */
    public FaceFinder(int[] argb, int width, int height) {
        this.pixels = argb;
        this.width = width;
        this.height = height;
        this.skin = new boolean[width * height];
        for (int i = 0; i < skin.length; i++) skin[i] = isSkin(argb[i]);
    }

    /** Skin by its YCbCr colour: bright enough, with the blue and red differences of skin tones. */
    public static boolean isSkin(int rgb) {
        int r = rgb >> 16 & 0xff;
        int g = rgb >> 8 & 0xff;
        int b = rgb & 0xff;
        double cb = 128 - 0.168736 * r - 0.331264 * g + 0.5 * b;
        double cr = 128 + 0.5 * r - 0.418688 * g - 0.081312 * b;
        return luma(rgb) >= 80 && cb >= 77 && cb <= 120 && cr >= 135 && cr <= 175;
    }

    public static int luma(int rgb) {
        return (299 * (rgb >> 16 & 0xff) + 587 * (rgb >> 8 & 0xff) + 114 * (rgb & 0xff)) / 1000;
    }

    /** The connected skin regions that cover at least minShare of the picture, largest first. */
    public List<Region> regions(float minShare) {
        int min = Math.max(16, (int) (minShare * width * height));
        boolean[] seen = new boolean[skin.length];
        int[] queue = new int[skin.length];
        List<Region> regions = new ArrayList<>();
        for (int start = 0; start < skin.length; start++) {
            if (!skin[start] || seen[start]) continue;
            int head = 0;
            int tail = 0;
            queue[tail++] = start;
            seen[start] = true;
            while (head < tail) {
                int p = queue[head++];
                int x = p % width;
                int y = p / width;
                if (x > 0) tail = visit(p - 1, seen, queue, tail);
                if (x < width - 1) tail = visit(p + 1, seen, queue, tail);
                if (y > 0) tail = visit(p - width, seen, queue, tail);
                if (y < height - 1) tail = visit(p + width, seen, queue, tail);
            }
            if (tail >= min) regions.add(region(queue, tail));
        }
        regions.sort((a, b) -> b.skinPixels - a.skinPixels);
        return regions;
    }

    private int visit(int p, boolean[] seen, int[] queue, int tail) {
        if (skin[p] && !seen[p]) {
            seen[p] = true;
            queue[tail++] = p;
        }
        return tail;
    }

    /** The region of the count pixels in members, with its eyes looked for. */
    private Region region(int[] members, int count) {
        int left = width;
        int top = height;
        int right = 0;
        int bottom = 0;
        int[] rowStart = new int[height];
        int[] rowEnd = new int[height];
        java.util.Arrays.fill(rowStart, width);
        for (int i = 0; i < count; i++) {
            int x = members[i] % width;
            int y = members[i] / width;
            left = Math.min(left, x);
            right = Math.max(right, x + 1);
            top = Math.min(top, y);
            bottom = Math.max(bottom, y + 1);
            rowStart[y] = Math.min(rowStart[y], x);
            rowEnd[y] = Math.max(rowEnd[y], x);
        }
        // Eyes: dark, not skin, with the region's skin on both sides in their row, in the upper
        // half; split at the region's middle into the left and the right eye.
        int middle = (left + right) / 2;
        double[] sums = new double[6];
        for (int y = top; y < top + (bottom - top) / 2; y++) {
            for (int x = rowStart[y] + 1; x < rowEnd[y]; x++) {
                int p = y * width + x;
                if (skin[p] || luma(pixels[p]) >= 100) continue;
                int side = x < middle ? 0 : 3;
                sums[side] += x;
                sums[side + 1] += y;
                sums[side + 2]++;
            }
        }
        float[] eyes = {Float.NaN, Float.NaN, Float.NaN, Float.NaN};
        if (sums[2] > 0 && sums[5] > 0) {
            // Pixel centres, hence the half pixel.
            eyes[0] = (float) (sums[0] / sums[2]) + 0.5f;
            eyes[1] = (float) (sums[1] / sums[2]) + 0.5f;
            eyes[2] = (float) (sums[3] / sums[5]) + 0.5f;
            eyes[3] = (float) (sums[4] / sums[5]) + 0.5f;
        }
        return new Region(left, top, right, bottom, count, eyes);
    }

    /** Share of skin pixels in the rectangle, clipped to the picture; 0 when nothing is left. */
    public float skinShare(float left, float top, float right, float bottom) {
        int x0 = Math.max(0, Math.round(left));
        int y0 = Math.max(0, Math.round(top));
        int x1 = Math.min(width, Math.round(right));
        int y1 = Math.min(height, Math.round(bottom));
        int all = 0;
        int skinCount = 0;
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                all++;
                if (skin[y * width + x]) skinCount++;
            }
        }
        return all == 0 ? 0f : (float) skinCount / all;
    }
}
