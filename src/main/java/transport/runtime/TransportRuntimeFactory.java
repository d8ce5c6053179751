/*
 * Factory that builds a new TransportRuntime on every get call from five providers, resolving each
 * one again in constructor order. The moduleProvider result is cast to ActivityBankListBinding, so
 * that provider must be a ServiceModuleFactory of kind 0. Any other kind returns a
 * TransportBackend and fails the cast. In turn, ServiceModuleFactory's other kind takes a
 * TransportRuntimeFactory as its first provider.
 */
package transport.runtime;

import store.ActivityBankListBinding;
import store.EventStoreFactory;

import inject.Factory;

import clock.WallClock;

import timing.MonotonicClock;

import java.util.concurrent.Executor;

import provider.Provider2;

public final class TransportRuntimeFactory implements Factory {
    public final Provider2 executorProvider;
    public final Provider2 eventStoreFactoryProvider;
    public final ServiceModuleFactory moduleProvider;
    public final Provider2 wallClockProvider;
    public final Provider2 monotonicClockProvider;


    public TransportRuntimeFactory(Provider2 executorProvider, Provider2 eventStoreFactoryProvider, ServiceModuleFactory moduleProvider, Provider2 wallClockProvider, Provider2 monotonicClockProvider) {
        this.executorProvider = executorProvider;
        this.eventStoreFactoryProvider = eventStoreFactoryProvider;
        this.moduleProvider = moduleProvider;
        this.wallClockProvider = wallClockProvider;
        this.monotonicClockProvider = monotonicClockProvider;
    }

    @Override
    public final Object get() {
        return new TransportRuntime(
                (Executor) executorProvider.get(),
                (EventStoreFactory) eventStoreFactoryProvider.get(),
                (ActivityBankListBinding) moduleProvider.get(),
                (WallClock) wallClockProvider.get(),
                (MonotonicClock) monotonicClockProvider.get()
        );
    }
}
