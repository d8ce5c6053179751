/*
 * Holds two annotated nested classes for TechnicalIssueViewModel: BindsModule declares an abstract
 * binds() to ViewModel, and KeyModule.provide() returns true; each has a private constructor.
 */
package com.torlano.viewmodel;

import androidx.lifecycle.ViewModel;

import binding.HiltModule;

public final class TechnicalIssueViewModel_HiltModules {
  private TechnicalIssueViewModel_HiltModules() {
  }

  @HiltModule
  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(TechnicalIssueViewModel vm);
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
