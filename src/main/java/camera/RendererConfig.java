package camera;

import camerainput.DynamicRangeInfo;

/** What a GL renderer is set up for: the dynamic range of its input. */
public final class RendererConfig {

    public final DynamicRangeInfo dynamicRange;

    public RendererConfig(DynamicRangeInfo dynamicRange) {
        this.dynamicRange = dynamicRange;
    }
}
