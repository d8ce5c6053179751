/*
 * Serves KeyModule's constant true as a provider value. create() returns one shared instance, and
 * get() boxes the result of provide() into a Boolean.
 */
package com.torlano.viewmodel;

import provider.Provider2;

public final class LoanSummaryViewModel_HiltModules_KeyModule_ProvideFactory implements Provider2 {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LoanSummaryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LoanSummaryViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * Built only once, when InstanceHolder is first initialized, so every create() call returns
     * this same object.
     */
    static final LoanSummaryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LoanSummaryViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
