package camera;

import java.util.concurrent.Executor;

/** Owner of a camera session: its work runs on the owner's sequential executor. */
public class CameraSessionOwner {

    public final Executor executor;

    public CameraSessionOwner(Executor executor) {
        this.executor = executor;
    }
}
