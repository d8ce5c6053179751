package futures;

import androidx.camera.core.impl.utils.futures.Futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

/** Future helpers of the camera code. */
public final class FutureUtils {

    private FutureUtils() {
    }

    /** A future holding value. */
    public static ListenableFuture<Object> immediateFuture(Object value) {
        return new ImmediateFuture(0, value);
    }

    /**
     * A future that, once input succeeds, runs function on its value on executor and takes the
     * result of the future it returns. Failures and cancellation pass through.
     */
    @SuppressWarnings("unchecked")
    public static ListenableFuture<Object> transformAsync(ListenableFuture<?> input, AsyncTransform function, Executor executor) {
        return Futures.transformAsync((ListenableFuture<Object>) input,
                value -> (ListenableFuture<Object>) function.apply(value), executor);
    }
}
