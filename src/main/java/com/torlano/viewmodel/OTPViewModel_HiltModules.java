/*
 * Groups two HiltModule holders for OTPViewModel. BindsModule exposes it as a ViewModel through an
 * abstract binds method, and KeyModule's provide() always answers true.
 */
package com.torlano.viewmodel;

import androidx.lifecycle.ViewModel;

import annotation.HiltModule;

public final class OTPViewModel_HiltModules {
  private OTPViewModel_HiltModules() {
  }

  @HiltModule
  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(OTPViewModel viewModel);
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
