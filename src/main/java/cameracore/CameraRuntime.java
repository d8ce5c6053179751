package cameracore;

/** The initialised camera runtime that a camera provider works with. */
public class CameraRuntime {
}
