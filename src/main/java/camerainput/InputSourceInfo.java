package camerainput;

import android.graphics.Rect;
import android.util.Size;

import surfaceconfig.CameraHandle;

/**
 * How an output's frames relate to the camera input: the input size, the crop, the camera whose
 * transform applies (null when none), the turn and whether the output is mirrored.
 */
public final class InputSourceInfo {

    public final Size inputSize;
    public final Rect inputCropRect;
    public final CameraHandle cameraInternal;
    public final int rotationDegrees;
    public final boolean mirroring;

    public InputSourceInfo(Size inputSize, Rect inputCropRect, CameraHandle cameraInternal, int rotationDegrees, boolean mirroring) {
        this.inputSize = inputSize;
        this.inputCropRect = inputCropRect;
        this.cameraInternal = cameraInternal;
        this.rotationDegrees = rotationDegrees;
        this.mirroring = mirroring;
    }
}
