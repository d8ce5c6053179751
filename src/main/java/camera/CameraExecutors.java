package camera;

import androidx.camera.core.impl.utils.executor.CameraXExecutors;

import java.util.concurrent.Executor;

/** Executors of the camera set-up code. */
public final class CameraExecutors {

    private CameraExecutors() {
    }

    /** Runs each task at once on the calling thread. */
    public static Executor defaultExecutor() {
        return CameraXExecutors.directExecutor();
    }
}
