/*
 * Groups two HiltModule holders for MarkForClosureViewModel. BindsModule exposes it as a ViewModel
 * through an abstract binds method, and KeyModule's provide() always answers true.
 */
package com.torlano.viewmodel;

import androidx.lifecycle.ViewModel;

import annotation.HiltModule;

public final class MarkForClosureViewModel_HiltModules {
  private MarkForClosureViewModel_HiltModules() {
  }

  @HiltModule
  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(MarkForClosureViewModel viewModel);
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
