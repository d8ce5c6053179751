/*
 * Holds the executor, event store factory, event store and two clocks that make up a transport
 * runtime, each final and set once in the constructor. TransportRuntimeFactory builds it from
 * providers. ServiceModuleFactory passes it, typed as AppException, into TransportBackend.
 */
package transport.runtime;

import store.ActivityBankListBinding;
import store.EventStoreFactory;

import clock.WallClock;

import timing.MonotonicClock;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import backend.TransportBackend;

public final class TransportRuntime implements AppException {
    /**
     * Named after TransportBackend rather than this class, so its records go under that logger
     * name.
     */
    public static final Logger LOGGER = Logger.getLogger(TransportBackend.class.getName());


    public final Executor executor;
    public final EventStoreFactory eventStoreFactory;
    public final ActivityBankListBinding eventStore;
    public final WallClock wallClock;
    public final MonotonicClock monotonicClock;
    public TransportRuntime(
            Executor executor,
            EventStoreFactory eventStoreFactory,
            ActivityBankListBinding eventStore,
            WallClock wallClock,
            MonotonicClock monotonicClock) {
        this.executor = executor;
        this.eventStoreFactory = eventStoreFactory;
        this.eventStore = eventStore;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
    }
}
