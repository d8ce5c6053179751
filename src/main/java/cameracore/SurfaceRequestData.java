package cameracore;

/** A request for a surface to which a use case's frames are written. */
public class SurfaceRequestData {
}
