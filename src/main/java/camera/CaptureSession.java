package camera;

import surfaces.StateSource;

/** A capture session of the camera, whose state changes observers follow. */
public class CaptureSession implements StateSource {
}
