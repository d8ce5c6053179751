/*
 * Supplies the KeyModule's constant true, boxed to Boolean, from one shared factory instance.
 */
package com.torlano.viewmodel;

import provider.Provider2;

public final class CkycViewModel_HiltModules_KeyModule_ProvideFactory implements Provider2 {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CkycViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder initialises on first access, so INSTANCE is created lazily and once, under
    // JVM class-init locking.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CkycViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final CkycViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CkycViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
