/*
 * Groups two HiltModule holders for PanVerificationViewModel. BindsModule exposes it as a
 * ViewModel through an abstract binds method, and KeyModule's provide() always answers true.
 */
package com.torlano.viewmodel;

import androidx.lifecycle.ViewModel;

import annotation.HiltModule;

public final class PanVerificationViewModel_HiltModules {
  private PanVerificationViewModel_HiltModules() {
  }

  @HiltModule
  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(PanVerificationViewModel viewModel);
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
