/*
 * Supplies the KeyModule's constant true as a boxed Boolean through one shared factory instance.
 */
package com.torlano.viewmodel;

import provider.Provider2;

public final class ConfirmAadharViewModel_HiltModules_KeyModule_ProvideFactory implements Provider2 {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ConfirmAadharViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is initialised on first access, so the JVM's class-initialisation locking
    // creates INSTANCE lazily and only once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ConfirmAadharViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final ConfirmAadharViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConfirmAadharViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
