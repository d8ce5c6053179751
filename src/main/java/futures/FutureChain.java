/*
 * Wraps a ListenableFuture so that async steps can be chained onto it. Every Future and listener
 * call goes straight to the wrapped future. transformAsync returns a new wrapper around the result
 * of FutureUtils.transformAsync.
 */
package futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** A future to which async steps can be chained; it forwards to the future it wraps. */
public final class FutureChain implements ListenableFuture<Object> {

    private final ListenableFuture<Object> delegate;

    /**
     * The unchecked cast only widens the value type for forwarding; no value is converted.
     */
    @SuppressWarnings("unchecked")
    private FutureChain(ListenableFuture<?> delegate) {
        this.delegate = (ListenableFuture<Object>) delegate;
    }

    /**
     * An existing chain is reused rather than wrapped twice; any other future gets a new wrapper.
     */
    public static FutureChain from(ListenableFuture<?> future) {
        return future instanceof FutureChain ? (FutureChain) future : new FutureChain(future);
    }

    /**
     * The step runs on executor after this chain succeeds; it returns a new chain and leaves this
     * one unchanged.
     */
    public FutureChain transformAsync(AsyncTransform function, Executor executor) {
        return new FutureChain(FutureUtils.transformAsync(this, function, executor));
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        delegate.addListener(listener, executor);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return delegate.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return delegate.isCancelled();
    }

    @Override
    public boolean isDone() {
        return delegate.isDone();
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        return delegate.get();
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return delegate.get(timeout, unit);
    }
}
