/*
 * Groups two annotated holders for PersonalDetailsViewModel: BindsModule's abstract binds() maps
 * it to ViewModel, and KeyModule.provide() returns true; private constructors keep all three
 * classes from being instantiated.
 */
package com.torlano.viewmodel;

import androidx.lifecycle.ViewModel;

import binding.HiltModule;

public final class PersonalDetailsViewModel_HiltModules {
  private PersonalDetailsViewModel_HiltModules() {
  }

  @HiltModule
  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(PersonalDetailsViewModel vm);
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
