/*
 * Hilt modules for VideoKycViewModel. BindsModule declares a binding of the view model as a
 * ViewModel, and KeyModule.provide always returns true.
 */
package com.torlano.viewmodel;

import androidx.lifecycle.ViewModel;

import app.di.HiltModule;

public final class VideoKycViewModel_HiltModules {
  private VideoKycViewModel_HiltModules() {
  }

  @HiltModule
  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(VideoKycViewModel vm);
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
