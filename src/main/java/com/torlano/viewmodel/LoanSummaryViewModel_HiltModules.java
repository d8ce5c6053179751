/*
 * Groups two HiltModule holders for LoanSummaryViewModel. BindsModule exposes it as a ViewModel
 * through an abstract binds method, and KeyModule's provide() always answers true.
 */
package com.torlano.viewmodel;

import androidx.lifecycle.ViewModel;

import annotation.HiltModule;

public final class LoanSummaryViewModel_HiltModules {
  private LoanSummaryViewModel_HiltModules() {
  }

  @HiltModule
  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(LoanSummaryViewModel viewModel);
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
