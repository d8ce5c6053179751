package cameracore;

import androidx.camera.core.impl.utils.executor.CameraXExecutors;

import java.util.concurrent.Executor;

/** Executors of the camera core. */
public final class CameraExecutors {

    private CameraExecutors() {
    }

    /** Runs tasks on the main thread. */
    public static Executor mainThreadExecutor() {
        return CameraXExecutors.mainThreadExecutor();
    }
}
