package ai.syvevia.faceclient.utils;

import android.graphics.Bitmap;

/** Frame helper of the face detection: scales camera frames down before they are analysed. */
public final class h_2 {

    private static h_2 instance;

    public final int kind;

    public h_2(int kind) {
        this.kind = kind;
    }

    /** The shared instance. */
    public static synchronized h_2 m() {
        if (instance == null) {
            instance = new h_2(0);
        }
        return instance;
    }

    /** A new bitmap scaled to percent % of the source's width and height (at least 1 pixel). */
    public static Bitmap n(Bitmap source, int percent) {
        int width = Math.max(1, source.getWidth() * percent / 100);
        int height = Math.max(1, source.getHeight() * percent / 100);
        return Bitmap.createScaledBitmap(source, width, height, true);
    }
}
