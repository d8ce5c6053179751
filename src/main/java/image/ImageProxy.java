package image;

import java.nio.ByteBuffer;

/** An image from the camera: format, size, planes and capture info. Close it when done. */
public interface ImageProxy extends AutoCloseable {

    /** One plane of the image's pixel data. */
    interface PlaneProxy {
        ByteBuffer getBuffer();

        int getRowStride();

        int getPixelStride();
    }

    /** What is known about the capture of the image. */
    interface ImageInfo {
        /** Sensor timestamp in nanoseconds. */
        long getTimestamp();
    }

    int getFormat();

    int getWidth();

    int getHeight();

    PlaneProxy[] getPlanes();

    ImageInfo getImageInfo();

    @Override
    void close();
}
