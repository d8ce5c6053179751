/*
 * Factory with two products, chosen by kind. Kind 0 builds an ActivityBankListBinding from a
 * Context, a WallClock, the SchedulingConfig from SchedulingConfigProvider, and the number 20. Any
 * other kind builds a TransportBackend from several parts: the TransportRuntime made by
 * TransportRuntimeFactory, a TaskRunner, a MobileNumberBinding of options, a new i_2(14) and a new
 * LocationPriority(14). Each get call resolves its providers again.
 */
package transport.runtime;

import android.content.Context;

import store.ActivityBankListBinding;

import app.flow.MobileNumberBinding;

import inject.Factory;

import scheduler.OptionsProvider;
import scheduler.SchedulingConfig;
import scheduler.TaskRunner;
import scheduler.TaskRunnerProvider;

import clock.WallClock;

import io.sentry.hints.i_2;

import location.LocationPriority;

import provider.Provider2;

import backend.TransportBackend;

public final class ServiceModuleFactory implements Factory {
    public final Provider2 contextProvider;
    public final Provider2 dependencyProvider;
    public final Factory moduleFactory;
    public final int kind;

    public ServiceModuleFactory(Provider2 contextProvider, Provider2 dependencyProvider, Factory moduleFactory, int kind) {
        this.kind = kind;
        this.contextProvider = contextProvider;
        this.dependencyProvider = dependencyProvider;
        this.moduleFactory = moduleFactory;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                Context context = (Context) contextProvider.get();
                WallClock clock = (WallClock) dependencyProvider.get();
                // For kind 0, moduleFactory must be a SchedulingConfigProvider; any other type
                // fails here with ClassCastException.
                SchedulingConfig config = (SchedulingConfig) ((SchedulingConfigProvider) moduleFactory).get();
                return new ActivityBankListBinding(context, clock, config, 20);
            }
            default: {
                // For this kind, the three fields must hold a TransportRuntimeFactory, a
                // TaskRunnerProvider and an OptionsProvider, or the casts throw
                // ClassCastException.
                TransportRuntimeFactory provider = (TransportRuntimeFactory) contextProvider;
                AppException runtime = (AppException) provider.get();
                TaskRunnerProvider taskProvider = (TaskRunnerProvider) dependencyProvider;
                TaskRunner taskRunner = (TaskRunner) taskProvider.get();
                OptionsProvider optionsProvider = (OptionsProvider) moduleFactory;
                MobileNumberBinding options = (MobileNumberBinding) optionsProvider.get();
                i_2 configProvider = new i_2(14);
                return new TransportBackend(new LocationPriority(14), configProvider, runtime, taskRunner, options);
            }
        }
    }
}
