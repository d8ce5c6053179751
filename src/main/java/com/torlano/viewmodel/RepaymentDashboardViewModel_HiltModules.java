/*
 * Groups two annotated holders for RepaymentDashboardViewModel: BindsModule's abstract binds()
 * maps it to ViewModel, and KeyModule.provide() returns true; private constructors block
 * instantiation of all three classes.
 */
package com.torlano.viewmodel;

import androidx.lifecycle.ViewModel;

import binding.HiltModule;

public final class RepaymentDashboardViewModel_HiltModules {
  private RepaymentDashboardViewModel_HiltModules() {
  }

  @HiltModule
  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(RepaymentDashboardViewModel vm);
  }

  @HiltModule
  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
