/*
 * Holds two annotated nested classes for RepaymentSummaryViewModel: BindsModule declares an
 * abstract binds() to ViewModel, and KeyModule.provide() returns true; each has a private
 * constructor.
 */
package com.torlano.viewmodel;

import androidx.lifecycle.ViewModel;

import binding.HiltModule;

public final class RepaymentSummaryViewModel_HiltModules {
  private RepaymentSummaryViewModel_HiltModules() {
  }

  @HiltModule
  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(RepaymentSummaryViewModel vm);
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
