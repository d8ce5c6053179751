/*
 * Holds two holders for LoanAggrementViewModel that cannot be instantiated: one declares it as a
 * ViewModel, the other returns a fixed flag.
 */
package com.torlano.viewmodel;

import androidx.lifecycle.ViewModel;

import di.HiltModule;

public final class LoanAggrementViewModel_HiltModules {
  private LoanAggrementViewModel_HiltModules() {
  }

  @HiltModule
  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(LoanAggrementViewModel vm);
  }

  @HiltModule
  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      // Always true; no input changes this result.
      return true;
    }
  }
}
