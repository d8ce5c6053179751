/*
 * Stores RepaymentSummaryViewModel's fully qualified name beside a static field of that type.
 */
package com.torlano.viewmodel;

public final class RepaymentSummaryViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.torlano.viewmodel.RepaymentSummaryViewModel";

  static RepaymentSummaryViewModel keepFieldType;
}
