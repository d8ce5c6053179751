package camera;

/** What the camera's output offers a renderer: whether it can take YUV frames. */
public final class CameraConfig {

    public final boolean yuvSupported;

    public CameraConfig(boolean yuvSupported) {
        this.yuvSupported = yuvSupported;
    }
}
