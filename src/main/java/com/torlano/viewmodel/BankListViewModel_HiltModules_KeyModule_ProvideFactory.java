/*
 * Returns the KeyModule's constant true as a boxed Boolean from a single shared factory instance.
 */
package com.torlano.viewmodel;

import provider.Provider2;

public final class BankListViewModel_HiltModules_KeyModule_ProvideFactory implements Provider2 {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BankListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class initialises on first use, so INSTANCE is built lazily and exactly once
    // under JVM locking.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BankListViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final BankListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BankListViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
