package com.torlano.viewmodel;

/**
 * A class to serve as a map key.
 */
public final class LoanSummaryViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Same string as the binds key. Both must follow LoanSummaryViewModel's fully qualified name.
   */
  public static String lazyClassKeyName = "com.torlano.viewmodel.LoanSummaryViewModel";

  static LoanSummaryViewModel keepFieldType;
}
