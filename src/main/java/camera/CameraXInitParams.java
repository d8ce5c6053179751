package camera;

import java.util.concurrent.Executor;

/** The camera runtime being set up, with the executor its set-up runs on. */
public class CameraXInitParams {

    public final Executor executor;

    public CameraXInitParams(Executor executor) {
        this.executor = executor;
    }
}
