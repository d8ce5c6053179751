/*
 * Exposes KeyModule's boolean as a Provider2: get() boxes provide(), which forwards to
 * PaymentSuccessViewModel_HiltModules.KeyModule.provide(), and create() returns one shared
 * instance.
 */
package com.torlano.viewmodel;

import inject.Provider2;

public final class PaymentSuccessViewModel_HiltModules_KeyModule_ProvideFactory implements Provider2 {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PaymentSuccessViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PaymentSuccessViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * Built on InstanceHolder's first use, so every create() call returns this same object.
     */
    static final PaymentSuccessViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PaymentSuccessViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
