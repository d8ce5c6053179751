package com.torlano.viewmodel;

/**
 * A class to serve as a map key.
 */
public final class LoanStepViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Same string as the binds key. Both must follow LoanStepViewModel's fully qualified name.
   */
  public static String lazyClassKeyName = "com.torlano.viewmodel.LoanStepViewModel";

  static LoanStepViewModel keepFieldType;
}
