package camera;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

/**
 * The camera runtime being set up: the executor its set-up runs on and the future of that set-up
 * (set by whoever starts it).
 */
public class CameraXInitParams {

    public final Executor executor;
    public volatile ListenableFuture<?> initializeFuture;

    public CameraXInitParams(Executor executor) {
        this.executor = executor;
    }
}
