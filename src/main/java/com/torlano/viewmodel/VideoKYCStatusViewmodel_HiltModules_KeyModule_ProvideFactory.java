/*
 * Provider that returns KeyModule's true flag, boxed into a Boolean by get. create always returns
 * one shared instance held by InstanceHolder.
 */
package com.torlano.viewmodel;

import app.provider.Provider2;

public final class VideoKYCStatusViewmodel_HiltModules_KeyModule_ProvideFactory implements
    Provider2<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VideoKYCStatusViewmodel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VideoKYCStatusViewmodel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the JVM builds INSTANCE when create first touches this class, without explicit
   * locking.
   */
  public static final class InstanceHolder {
    static final VideoKYCStatusViewmodel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VideoKYCStatusViewmodel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
