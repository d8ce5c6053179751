/*
 * A static entry point that wraps input as a FutureChain, reusing it if it already is one, and
 * chains one async step run on executor.
 */
package futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

/** Chains an async step onto a future. */
public final class FutureChains {

    private FutureChains() {
    }

    public static ListenableFuture<Object> chainAsync(ListenableFuture<?> input, AsyncTransform function, Executor executor) {
        return FutureChain.from(input).transformAsync(function, executor);
    }
}
