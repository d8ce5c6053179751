package surfaceconfig;

import camerainput.DynamicRangeInfo;

import java.util.List;

/**
 * One output of a capture session: its surface, the surfaces that share it, the mirror mode, the
 * surface group id and the dynamic range.
 */
public final class OutputSurfaceSpec {

    public final OutputSurface surface;
    public final List<OutputSurface> sharedSurfaces;
    public final int mirrorMode;
    public final int surfaceGroupId;
    public final DynamicRangeInfo dynamicRange;

    public OutputSurfaceSpec(OutputSurface surface, List<OutputSurface> sharedSurfaces, int mirrorMode,
                             int surfaceGroupId, DynamicRangeInfo dynamicRange) {
        this.surface = surface;
        this.sharedSurfaces = sharedSurfaces;
        this.mirrorMode = mirrorMode;
        this.surfaceGroupId = surfaceGroupId;
        this.dynamicRange = dynamicRange;
    }
}
