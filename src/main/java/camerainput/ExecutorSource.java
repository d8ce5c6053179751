package camerainput;

import androidx.camera.core.impl.utils.executor.CameraXExecutors;

import java.util.concurrent.Executor;

/** Where the camera pipeline delivers its callbacks: the main thread. */
public final class ExecutorSource {

    private ExecutorSource() {
    }

    public static Executor callbackExecutor() {
        return CameraXExecutors.mainThreadExecutor();
    }
}
