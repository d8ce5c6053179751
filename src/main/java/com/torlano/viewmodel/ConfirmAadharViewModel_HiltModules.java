/*
 * Groups two annotated holders for ConfirmAadharViewModel: an abstract binding that exposes it as
 * a ViewModel, and a key module whose provide method always returns true.
 */
package com.torlano.viewmodel;

import androidx.lifecycle.ViewModel;

import annotation.HiltModule;

public final class ConfirmAadharViewModel_HiltModules {
  private ConfirmAadharViewModel_HiltModules() {
  }

  @HiltModule
  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(ConfirmAadharViewModel vm);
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
