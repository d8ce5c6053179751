/*
 * Serializes tasks on an underlying executor: execute queues each task, and only a call that finds
 * no drain active schedules one, which runs the queued tasks in order until the queue is empty.
 */
package executors;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** Runs tasks one at a time, in the order given, on an underlying executor. */
public final class OrderedExecutor implements Executor {

    private final Executor executor;
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    /**
     * Guarded by the queue's lock; true while a drain is scheduled or running.
     */
    private boolean running;

    public OrderedExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable task) {
        synchronized (queue) {
            queue.add(task);
            if (running) {
                return;
            }
            running = true;
        }
        executor.execute(this::drain);
    }

    private void drain() {
        while (true) {
            Runnable next;
            synchronized (queue) {
                next = queue.poll();
                if (next == null) {
                    running = false;
                    return;
                }
            }
            try {
                next.run();
            } catch (Throwable t) {
                // A throwing task schedules a fresh drain so the tasks behind it still run, then
                // the failure is rethrown.
                executor.execute(this::drain);
                throw t;
            }
        }
    }
}
