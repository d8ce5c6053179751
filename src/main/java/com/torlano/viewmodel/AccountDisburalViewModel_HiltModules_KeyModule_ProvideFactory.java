/*
 * Exposes the KeyModule's constant true as a boxed Boolean through a single shared factory
 * instance.
 */
package com.torlano.viewmodel;

import provider.Provider2;

public final class AccountDisburalViewModel_HiltModules_KeyModule_ProvideFactory implements Provider2 {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AccountDisburalViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Because InstanceHolder is initialised only on first access, JVM class-init locking creates
    // INSTANCE lazily and a single time.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AccountDisburalViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final AccountDisburalViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AccountDisburalViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
