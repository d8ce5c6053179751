package futures;

import androidx.camera.core.impl.utils.futures.Futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

/**
 * Listener added to a future (kind 0): once it is done, passes its value to the callback, or the
 * cause of its failure.
 */
public final class ListenerRunnable implements Runnable {

    public final int kind;
    public final ListenableFuture<?> future;
    public final ResultCallback callback;

    public ListenerRunnable(int kind, ListenableFuture<?> future, ResultCallback callback) {
        this.kind = kind;
        this.future = future;
        this.callback = callback;
    }

    @Override
    public void run() {
        Object value;
        try {
            value = Futures.getDone(future);
        } catch (ExecutionException e) {
            callback.onFailure(e.getCause());
            return;
        } catch (RuntimeException | Error e) {
            callback.onFailure(e);
            return;
        }
        callback.onSuccess(value);
    }
}
