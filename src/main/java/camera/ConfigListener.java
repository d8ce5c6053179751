package camera;

/** Told the camera output's config once it is known. */
public interface ConfigListener {
    void onConfig(CameraConfig config);
}
