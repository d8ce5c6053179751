/*
 * A future that is already done when it is built: kind selects failure or success, and every
 * method answers from the stored value without waiting. Listeners run at once on their executor,
 * cancel never succeeds, and get rethrows a failure wrapped in an ExecutionException.
 */
package futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * A future complete from the start. Kind 1 has failed with the given throwable; any other kind
 * holds the given value.
 */
public final class ImmediateFuture implements ListenableFuture<Object>, FailedFuture {

    public final int kind;
    private final Object value;

    public ImmediateFuture(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public Throwable failure() {
        // Kind 1 stores the throwable in value, so the cast holds; any other kind reports no
        // failure.
        return kind == 1 ? (Throwable) value : null;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        executor.execute(listener);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public Object get() throws ExecutionException {
        if (kind == 1) {
            throw new ExecutionException((Throwable) value);
        }
        return value;
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws ExecutionException {
        // The future is already done, so the timeout is never waited on.
        return get();
    }

    @Override
    public String toString() {
        // For example, kind 0 with value 5 appends [status=SUCCESS, result=[5]].
        return super.toString() + (kind == 1 ? "[status=FAILURE, cause=[" + value + "]]" : "[status=SUCCESS, result=[" + value + "]]");
    }
}
