/*
 * Carries LoanRejectionViewModel's fully qualified name as text, which must be kept equal to the
 * class name.
 */
package com.torlano.viewmodel;

public final class LoanRejectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.torlano.viewmodel.LoanRejectionViewModel";

  static LoanRejectionViewModel keepFieldType;
}
