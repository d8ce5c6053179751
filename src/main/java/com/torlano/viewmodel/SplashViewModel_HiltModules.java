/*
 * Groups two annotated holders for SplashViewModel: BindsModule's abstract binds() maps it to
 * ViewModel, and KeyModule.provide() returns the fixed value true.
 */
package com.torlano.viewmodel;

import androidx.lifecycle.ViewModel;

import binding.HiltModule;

public final class SplashViewModel_HiltModules {
  private SplashViewModel_HiltModules() {
  }

  @HiltModule
  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(SplashViewModel vm);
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
