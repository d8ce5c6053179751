package camerautil;

import java.util.concurrent.Executor;

/** The executor that a capture's callbacks are passed on to. */
public final class ExecutorGroup implements Executor {

    private final Executor executor;

    public ExecutorGroup(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
