package futures;

import com.google.common.util.concurrent.ListenableFuture;

/** Listener added to a future (kind 0) that reports its outcome to a {@link ResultCallback}. */
public final class CallbackRunner implements Runnable {

    public final int kind;
    public final ListenableFuture<?> future;
    public final ResultCallback callback;

    public CallbackRunner(int kind, ListenableFuture<?> future, ResultCallback callback) {
        this.kind = kind;
        this.future = future;
        this.callback = callback;
    }

    @Override
    public void run() {
        new ListenerRunnable(kind, future, callback).run();
    }
}
