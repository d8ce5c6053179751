/*
 * Stores RepaymentDashboardViewModel's fully qualified name beside a static field of that type.
 */
package com.torlano.viewmodel;

public final class RepaymentDashboardViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.torlano.viewmodel.RepaymentDashboardViewModel";

  static RepaymentDashboardViewModel keepFieldType;
}
