package camera;

import android.util.Size;

import camerainput.DynamicRangeInfo;

/** A use case's request for a surface of a size and dynamic range. */
public final class SurfaceRequest {

    public final Size resolution;
    public final DynamicRangeInfo dynamicRange;

    public SurfaceRequest(Size resolution, DynamicRangeInfo dynamicRange) {
        this.resolution = resolution;
        this.dynamicRange = dynamicRange;
    }
}
