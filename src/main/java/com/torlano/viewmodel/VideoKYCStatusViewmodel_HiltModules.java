/*
 * Hilt modules for VideoKYCStatusViewmodel. BindsModule declares a binding of the view model as a
 * ViewModel, and KeyModule.provide always returns true.
 */
package com.torlano.viewmodel;

import androidx.lifecycle.ViewModel;

import app.di.HiltModule;

public final class VideoKYCStatusViewmodel_HiltModules {
  private VideoKYCStatusViewmodel_HiltModules() {
  }

  @HiltModule
  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(VideoKYCStatusViewmodel vm);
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
