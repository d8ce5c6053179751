/*
 * Keeps TechnicalIssueViewModel's fully qualified name beside a static field typed as that class.
 */
package com.torlano.viewmodel;

public final class TechnicalIssueViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.torlano.viewmodel.TechnicalIssueViewModel";

  static TechnicalIssueViewModel keepFieldType;
}
