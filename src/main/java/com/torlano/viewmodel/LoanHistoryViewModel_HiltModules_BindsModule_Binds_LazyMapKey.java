/*
 * Holds LoanHistoryViewModel's fully qualified name as a string, with no compile-time check.
 */
package com.torlano.viewmodel;

public final class LoanHistoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.torlano.viewmodel.LoanHistoryViewModel";

  static LoanHistoryViewModel keepFieldType;
}
