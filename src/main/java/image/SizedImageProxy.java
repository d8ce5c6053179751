package image;

import android.util.Size;

/**
 * An image given the size and capture info that its reader reports; its pixels are those of the
 * wrapped image, which closing closes.
 */
public final class SizedImageProxy {

    public final ImageProxy image;
    public final Size size;
    public final Object imageInfo;

    public SizedImageProxy(ImageProxy image, Size size, Object imageInfo) {
        this.image = image;
        this.size = size;
        this.imageInfo = imageInfo;
    }

    public void close() {
        image.close();
    }
}
