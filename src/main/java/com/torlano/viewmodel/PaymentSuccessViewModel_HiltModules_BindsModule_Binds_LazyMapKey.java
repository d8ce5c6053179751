package com.torlano.viewmodel;

/**
 * A class to serve as a map key.
 */
public final class PaymentSuccessViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal PaymentSuccessViewModel's fully qualified name, so renaming or moving the class
   * means updating this string.
   */
  public static String lazyClassKeyName = "com.torlano.viewmodel.PaymentSuccessViewModel";

  static PaymentSuccessViewModel keepFieldType;
}
