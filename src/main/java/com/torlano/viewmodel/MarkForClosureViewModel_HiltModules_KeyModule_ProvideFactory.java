/*
 * Serves KeyModule's constant true as a provider value. create() returns one shared instance, and
 * get() boxes the result of provide() into a Boolean.
 */
package com.torlano.viewmodel;

import provider.Provider2;

public final class MarkForClosureViewModel_HiltModules_KeyModule_ProvideFactory implements Provider2 {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MarkForClosureViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MarkForClosureViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * Built only once, when InstanceHolder is first initialized, so every create() call returns
     * this same object.
     */
    static final MarkForClosureViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MarkForClosureViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
