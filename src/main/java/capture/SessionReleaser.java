package capture;

import androidx.concurrent.futures.ResolvableFuture;

import com.google.common.util.concurrent.ListenableFuture;

/** Releases a capture session once; its release future completes when that has happened. */
public class SessionReleaser {

    private final ResolvableFuture<Void> releaseFuture = ResolvableFuture.create();

    public void release() {
        releaseFuture.set(null);
    }

    public ListenableFuture<Void> getReleaseFuture() {
        return releaseFuture;
    }
}
