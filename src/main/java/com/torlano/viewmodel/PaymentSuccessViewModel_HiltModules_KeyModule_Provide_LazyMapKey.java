/*
 * Stores PaymentSuccessViewModel's fully qualified name beside a static field of that type.
 */
package com.torlano.viewmodel;

public final class PaymentSuccessViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.torlano.viewmodel.PaymentSuccessViewModel";

  static PaymentSuccessViewModel keepFieldType;
}
