/*
 * Holds one camera's id, its CameraCharacteristics fetched once in the constructor, its hardware
 * level and a profile helper passed in. The constructor turns a failed lookup into
 * UnavailableCameraException, so no instance exists without characteristics.
 */
package camera2;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;

import ai.syvevia.faceclient.utils.h_2;

import cameracompat.CameraManagerProvider;
import cameracore.UnavailableCameraException;

/**
 * The stream combinations one camera supports, worked out from its characteristics (read when it
 * is made) and its hardware level.
 */
public final class SurfaceCombination {

    public final String cameraId;
    public final CameraCharacteristics characteristics;
    public final int hardwareLevel;
    public final h_2 profileHelper;

    public SurfaceCombination(Context context, String cameraId, CameraManagerProvider manager, h_2 profileHelper)
            throws UnavailableCameraException {
        this.cameraId = cameraId;
        this.profileHelper = profileHelper;
        try {
            this.characteristics = manager.cameraManager.getCameraCharacteristics(cameraId);
        } catch (CameraAccessException | IllegalArgumentException e) {
            throw new UnavailableCameraException("Unable to read the characteristics of camera " + cameraId, e);
        }
        Integer level = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        // A missing level is treated as LEGACY, so hardwareLevel is always set.
        this.hardwareLevel = level != null ? level : CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
    }
}
