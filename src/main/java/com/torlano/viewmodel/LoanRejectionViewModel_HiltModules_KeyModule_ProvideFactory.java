/*
 * Exposes the LoanRejectionViewModel key flag through one shared Provider2; get() delegates to
 * KeyModule.provide() and boxes its constant true.
 */
package com.torlano.viewmodel;

import inject.Provider2;

public final class LoanRejectionViewModel_HiltModules_KeyModule_ProvideFactory implements Provider2 {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LoanRejectionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is initialized once, on first access, so all create() calls share the same
    // object.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LoanRejectionViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final LoanRejectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LoanRejectionViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
