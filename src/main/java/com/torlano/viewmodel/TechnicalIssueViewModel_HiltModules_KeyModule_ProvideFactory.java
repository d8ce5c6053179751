/*
 * Wraps KeyModule.provide() as a Provider2 whose get() yields true boxed as a Boolean; create()
 * hands back the single instance from InstanceHolder instead of allocating.
 */
package com.torlano.viewmodel;

import inject.Provider2;

public final class TechnicalIssueViewModel_HiltModules_KeyModule_ProvideFactory implements Provider2 {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TechnicalIssueViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TechnicalIssueViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * Initialized on InstanceHolder's first use, so the instance is shared by all callers.
     */
    static final TechnicalIssueViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TechnicalIssueViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
