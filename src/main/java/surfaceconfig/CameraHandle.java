package surfaceconfig;

/** A camera as the output pipeline refers to it. */
public interface CameraHandle {
}
