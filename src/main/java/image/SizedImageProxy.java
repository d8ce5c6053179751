package image;

import android.util.Size;

/**
 * An image with the size and capture info that its reader reports; its format and pixels are
 * those of the wrapped image, which closing closes. Info that is not an {@link ImageInfo} leaves
 * the wrapped image's own.
 */
public final class SizedImageProxy implements ImageProxy {

    public final ImageProxy image;
    public final Size size;
    public final Object imageInfo;

    public SizedImageProxy(ImageProxy image, Size size, Object imageInfo) {
        this.image = image;
        this.size = size;
        this.imageInfo = imageInfo;
    }

    @Override
    public int getFormat() {
        return image.getFormat();
    }

    @Override
    public int getWidth() {
        return size.getWidth();
    }

    @Override
    public int getHeight() {
        return size.getHeight();
    }

    @Override
    public PlaneProxy[] getPlanes() {
        return image.getPlanes();
    }

    @Override
    public ImageInfo getImageInfo() {
        return imageInfo instanceof ImageInfo ? (ImageInfo) imageInfo : image.getImageInfo();
    }

    @Override
    public void close() {
        image.close();
    }
}
