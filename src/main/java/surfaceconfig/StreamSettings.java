package surfaceconfig;

import android.util.Range;
import android.util.Size;

import camerainput.DynamicRangeInfo;

/**
 * The settings a stream was set up with: resolution, dynamic range, expected frame-rate range,
 * extra options (may be null) and whether zero-shutter-lag is off.
 */
public final class StreamSettings {

    public final Size resolution;
    public final DynamicRangeInfo dynamicRange;
    public final Range<Integer> expectedFrameRateRange;
    public final CaptureOptions implementationOptions;
    public final boolean zslDisabled;

    public StreamSettings(Size resolution, DynamicRangeInfo dynamicRange, Range<Integer> expectedFrameRateRange,
                          CaptureOptions implementationOptions, boolean zslDisabled) {
        this.resolution = resolution;
        this.dynamicRange = dynamicRange;
        this.expectedFrameRateRange = expectedFrameRateRange;
        this.implementationOptions = implementationOptions;
        this.zslDisabled = zslDisabled;
    }
}
