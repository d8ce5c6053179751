package cameraimpl;

import android.hardware.camera2.CaptureResult;

/** A camera capture result as the camera code reads it: its tags, time and 3A states. */
public interface CaptureResultSource {
    TagSet getConfig();

    /** Sensor timestamp in nanoseconds, -1 when unknown. */
    long getTimestamp();

    CaptureResult getCaptureResult();

    AfState getAfState();

    AeState getAeState();

    AwbState getAwbState();
}
